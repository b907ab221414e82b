/*
 * Lists the filter kinds, and toString gives each one's lowercase snake_case key, such as
 * job_category for JOB_CATEGORY. The switch has a case for every one of the twelve constants, so
 * its default branch, which throws NoWhenBranchMatchedException, is not reached.
 */
package com.belvorix.hive.core.uimodel;

import kotlin.NoWhenBranchMatchedException;

public enum FilterType2 {
    CLEAR_ALL,
    JOB_TYPE,
    JOB_CATEGORY,
    LANGUAGE,
    SALARY,
    TASK_AMOUNT,
    SORT,
    SAVED_JOB,
    QUALIFIED_JOB,
    MOBILE_SUPPORTED,
    DIFFICULTY,
    UNKNOWN;

    /**
     * name() still returns the upper-case constant while concatenation and logging get the
     * lowercase key; a new constant added without a case here makes toString throw.
     */
    public String toString() {
        switch (this) {
            case CLEAR_ALL:
                return "clear_all";
            case JOB_TYPE:
                return "job_type";
            case JOB_CATEGORY:
                return "job_category";
            case LANGUAGE:
                return "language";
            case SALARY:
                return "salary";
            case TASK_AMOUNT:
                return "task_amount";
            case SORT:
                return "sort";
            case SAVED_JOB:
                return "saved_job";
            case QUALIFIED_JOB:
                return "qualified_job";
            case MOBILE_SUPPORTED:
                return "mobile_supported";
            case DIFFICULTY:
                return "difficulty";
            case UNKNOWN:
                return "unknown";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
