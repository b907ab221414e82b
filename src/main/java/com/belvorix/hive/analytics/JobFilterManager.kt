/*
 * Holds the job list's filter and sort state and turns a raw job list into a filtered, sorted one.
 * Construction starts an asynchronous read of filters.json on the io scheduler. When the result
 * arrives on the ui scheduler, the sort entry is split off into sort, the rest go into
 * parentFilters, and the language options are replaced from string resources. UI code reports
 * selections through selectFilter, setSearchQuery, clearFilters or setParentFilters, and
 * getFilteredJobs reads that shared state to drop non-matching jobs and then order the rest.
 * getFilteredJobs and getSortFilter need the load to have finished, because sort is lateinit until
 * then.
 */
package com.belvorix.hive.analytics

import android.app.Application

import com.google.gson.Gson

import com.belvorix.hive.core.uimodel.FilterChild
import com.belvorix.hive.core.uimodel.FilterParent
import com.belvorix.hive.core.uimodel.FilterType
import com.belvorix.hive.core.uimodel.FilterType2
import com.belvorix.hive.core.uimodel.Job
import com.belvorix.hive.base.SchedulerProvider
import com.belvorix.hive.util.isSpecialJobType
import com.belvorix.hive.util.readAssetText
import com.hivereactnative.R

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.Locale

/**
 * Filter entries are matched by their type string against lowercased FilterType2 names, so a
 * parent's type in filters.json takes part only when spelled as that lowercase name.
 */
class JobFilterManager(
    private val application: Application,
    private val schedulerProvider: SchedulerProvider,
    private val gson: Gson
) {
    /**
     * Assigned by onFiltersLoaded and replaced by selectFilter; reading it before the load
     * finishes throws UninitializedPropertyAccessException.
     */
    lateinit var sort: FilterParent
        private set
    /**
     * An empty query removes nothing, since every title contains the empty string.
     */
    var query = ""
        private set
    /**
     * Non-sort parents in load order; empty until onFiltersLoaded runs, so before that
     * applyFilters applies only the title search.
     */
    private val parentFilters = arrayListOf<FilterParent>()

    init {
        loadFilters()
    }

    /**
     * Works in place on the list it is given and returns that same list. Each branch first
     * collects the non-matching jobs and then removes them, since removing while iterating the
     * same list would throw ConcurrentModificationException. Only parents with a positive
     * selectedCount are applied, one after another, so a job must pass every active parent.
     */
    private fun applyFilters(jobs: MutableList<Job>): MutableList<Job> {
        val selectedFilters = parentFilters
            .filter { parent ->  parent.selectedCount > 0}

        selectedFilters.forEach { parent ->
            when (parent.type) {
                FilterType2.DIFFICULTY.name.lowercase(Locale.ROOT) -> {
                    // Only the first selected child counts; easy, medium, hard and very_hard keep
                    // difficulty 1, 2, 3 and 4 respectively, and any other value removes nothing.
                    when (parent.filters?.firstOrNull{it.isSelected}?.value) {
                        "very_hard" -> jobs.filter { job -> job.difficulty != 4 }.forEach { jobs.remove(it) }
                        "medium" -> jobs.filter { job -> job.difficulty != 2 }.forEach { jobs.remove(it) }
                        "easy" -> jobs.filter { job -> job.difficulty != 1 }.forEach { jobs.remove(it) }
                        "hard" -> jobs.filter { job -> job.difficulty != 3 }.forEach { jobs.remove(it) }
                    }
                }
                FilterType2.JOB_CATEGORY.name.lowercase(Locale.getDefault()) -> {
                    // featured keeps jobs with isFeatured set; new keeps only jobs whose state is
                    // APPLIED.
                    when (parent.filters?.firstOrNull{it.isSelected}?.value) {
                        "featured" -> jobs.filter { job -> !job.isFeatured }.forEach { jobs.remove(it) }
                        "new" -> jobs.filter { job -> job.state != Job.JobState.APPLIED }.forEach { jobs.remove(it) }
                    }
                }
                FilterType2.LANGUAGE.name.lowercase(Locale.getDefault()) -> {
                    // A job survives when its allowedLanguages holds at least one selected code; a
                    // job with null allowedLanguages is removed, and a parent with no children
                    // list removes every job.
                    val filter = parent.filters?.filter{it.isSelected}
                    jobs.filter { job -> (filter == null || filter.none { job.allowedLanguages?.contains(it.value) == true }) }.forEach { jobs.remove(it) }
                }
                FilterType2.JOB_TYPE.name.lowercase(Locale.getDefault()) -> {
                    // Selected values are compared with the job's jobFormat enum name lowercased,
                    // so values must be those lowercase enum names to match.
                    val filter = parent.filters?.filter{it.isSelected}
                    jobs.filter { job ->
                        filter == null || filter.none { it.value == job.jobFormat.name.lowercase(Locale.ROOT) }
                    }.forEach { jobs.remove(it) }
                }
                FilterType2.SALARY.name.lowercase(Locale.getDefault()) -> {
                    // Bands are on salary times 1000, lower bound exclusive and upper inclusive: a
                    // salary of 0.002 gives 2, which 1d_3d keeps and up_to_1d removes.
                    when (parent.filters?.firstOrNull{it.isSelected}?.value) {
                        "up_to_1d" -> jobs.filter { job -> (job.salary * 1000) > 1}.forEach { jobs.remove(it) }
                        "1d_3d" -> jobs.filter { job -> (job.salary * 1000) <= 1 || (job.salary * 1000) > 3}.forEach { jobs.remove(it) }
                        "3d_5d" -> jobs.filter { job -> (job.salary * 1000) <= 3 || (job.salary * 1000) > 5}.forEach { jobs.remove(it) }
                        "above_to_5d" -> jobs.filter { job -> (job.salary * 1000) <= 5}.forEach { jobs.remove(it) }
                    }
                }
                FilterType2.TASK_AMOUNT.name.lowercase(Locale.getDefault()) -> {
                    // Bands are on availableCount, lower bound exclusive and upper inclusive: 1500
                    // is kept by 1k_2k and removed by up_to_1k. availableCount is asserted
                    // non-null, so a null count throws NullPointerException when one of these
                    // bands is selected.
                    when (parent.filters?.firstOrNull{it.isSelected}?.value) {
                        "up_to_1k" -> jobs.filter { job -> job.availableCount!! > 1000 }.forEach { jobs.remove(it) }
                        "1k_2k" -> jobs.filter { job -> !(job.availableCount!! > 1000 && job.availableCount <= 2000) }.forEach { jobs.remove(it) }
                        "2k_3k" -> jobs.filter { job -> !(job.availableCount!! > 2000 && job.availableCount <= 3000) }.forEach { jobs.remove(it) }
                        "3k_4k" -> jobs.filter { job -> !(job.availableCount!! > 3000 && job.availableCount <= 4000) }.forEach { jobs.remove(it) }
                    }
                }
                FilterType2.QUALIFIED_JOB.name.lowercase(Locale.ROOT) -> {
                    // Keeps only ACTIVE jobs; no child value is read.
                    jobs.filter { job -> job.state != Job.JobState.ACTIVE }.forEach { jobs.remove(it) }
                }
                FilterType2.MOBILE_SUPPORTED.name.lowercase(Locale.ROOT) -> {
                    // Keeps only jobs for which isSpecialJobType returns true.
                    jobs.filter { job -> !job.isSpecialJobType() }.forEach { jobs.remove(it) }
                }
            }
        }

        // Keep only jobs whose title contains the search query
        jobs.filter { job -> !job.title.contains(query, true) }.forEach { jobs.remove(it) }
        return jobs
    }

    /**
     * Reads the first selected child of sort; sortedWith returns a new list in a stable order, and
     * no selection or an unrecognised value returns the input unchanged.
     */
    private fun sortJobs(jobs: List<Job>): List<Job> {
        return when (sort.filters?.firstOrNull { it.isSelected }?.value) {
            "featured" -> jobs.sortedWith(FeaturedComparator())
            "difficulty_hard_to_easy" -> jobs.sortedWith(HardToEasyComparator())
            "difficulty_easy_to_hard" -> jobs.sortedWith(EasyToHardComparator())
            "high_to_low" -> jobs.sortedWith(HighToLowComparator())
            "low_to_high" -> jobs.sortedWith(LowToHighComparator())
            "highest_price" -> jobs.sortedWith(HighestPriceComparator())
            "data_added" -> jobs.sortedWith(DataAddedComparator())
            else -> jobs
        }
    }

    private fun loadFilters() {
        // The result is delivered on the ui scheduler, so parentFilters and sort are written on
        // that thread.
        loadSubscription = Single.fromCallable { readFilters() }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe { onFiltersLoaded(it) }
    }

    private fun readFilters(): Array<FilterParent> {
        // Parses the asset as a JSON array of FilterParent objects.
        val text = readAssetText(application.applicationContext, "filters.json")
        return gson.fromJson(text, Array<FilterParent>::class.java)
    }

    private fun onFiltersLoaded(arrayParents: Array<FilterParent>) {
        // Throws NullPointerException when the file has no entry whose type equals the lowercase
        // SORT name.
        sort = arrayParents.firstOrNull {
            it.type == FilterType2.SORT.name.lowercase(Locale.getDefault())
        }!!
        val listParents = arrayParents
            .filter {
                it.type != FilterType2.SORT.name.lowercase(Locale.getDefault())
            }
        // The two arrays are paired by index, so LanguageCode needs at least as many entries as
        // Languages. Each name becomes a child whose value is the code that LANGUAGE filtering
        // looks for in allowedLanguages.
        val languagesText = application.resources.getStringArray(R.array.Languages)
        val languageCodeArr = application.resources.getStringArray(R.array.LanguageCode)
        // Language options are built from resources instead of filters.json
        val languages = languagesText.mapIndexed { index, s ->
            FilterChild(
                FilterType2.LANGUAGE.name.lowercase(Locale.getDefault()),
                languageCodeArr[index],
                FilterType(s),
                false
            )
        }
        // If no LANGUAGE parent exists, the built options are dropped.
        listParents.firstOrNull { it.type == FilterType2.LANGUAGE.name.lowercase(Locale.getDefault()) }?.filters =
            languages
        // Clearing first makes a repeat call replace the list rather than append to it.
        parentFilters.clear()
        parentFilters.addAll(listParents)
    }

    /**
     * Returns the live backing list, so callers see later changes, and changes to its entries
     * affect filtering.
     */
    fun getParentFilters(): List<FilterParent> = parentFilters

    /**
     * The sort parent (its options and the selected one); set once the filters are loaded.
     */
    fun getSortFilter(): FilterParent = sort

    /**
     * Copies the input so the caller's list is left unmodified, filters the copy, then sorts it.
     */
    fun getFilteredJobs(jobs:List<Job>): List<Job>{
        return sortJobs(applyFilters(jobs.toMutableList()))
    }

    /**
     * Deselects every child in place, resets the counts and empties the query. sort keeps its
     * object but loses its selection, so sortJobs falls back to input order.
     */
    fun clearFilters() {
        query = ""
        val itr: MutableListIterator<FilterParent> = parentFilters.listIterator()
        while (itr.hasNext()) {
            val parentFilter = itr.next()
            // The mobile-supported filter stays selected after a reset
            parentFilter.selectedCount =
                if (parentFilter.type == FilterType2.MOBILE_SUPPORTED.name.lowercase(Locale.ROOT)) 1 else 0
            // map mutates each child and keeps the same objects, so the new list holds the same
            // elements.
            val newList = parentFilter.filters?.map { filter ->
                filter.isSelected = false
                filter
            }

            parentFilter.filters = newList
            itr.set(parentFilter)
        }

        // Used only for its side effect of deselecting each sort option.
        sort.filters?.map { it.isSelected = false }
        sort.selectedCount = 0
    }

    /**
     * Replaces the whole parent state; the given entries are stored by reference.
     */
    fun setParentFilters(allFilters: ArrayList<FilterParent>) {
        parentFilters.clear()
        parentFilters.addAll(allFilters)
    }

    fun setSearchQuery(query: String) {
        this.query = query
    }

    /**
     * Callers set isSelected on the children before calling. This method derives selectedCount
     * from them and stores the passed object in place of the entry with the same type.
     */
    fun selectFilter(currentFilter: FilterParent) {
        if (currentFilter.type == FilterType2.SORT.name.lowercase(Locale.getDefault())) {
            // The sort parent counts its selected options and replaces sort without touching
            // parentFilters.
            val selectedCount = currentFilter.filters?.count { it.isSelected } ?: 0
            currentFilter.selectedCount = selectedCount
            sort = currentFilter
            return
        }
        val itr: MutableListIterator<FilterParent> = parentFilters.listIterator()
        while (itr.hasNext()) {
            val parentFilter = itr.next()
            // Filters without options toggle between 0 and 1
            if (parentFilter.type == FilterType2.SAVED_JOB.name.lowercase(Locale.getDefault()) && currentFilter.type == FilterType2.SAVED_JOB.name.lowercase(Locale.getDefault())) {
                // 1 - count flips 0 to 1 and 1 to 0.
                val selectedCount = 1 - currentFilter.selectedCount
                currentFilter.selectedCount = selectedCount
                itr.set(currentFilter)
            } else if (parentFilter.type == FilterType2.QUALIFIED_JOB.name.lowercase(Locale.ROOT) && currentFilter.type == FilterType2.QUALIFIED_JOB.name.lowercase(Locale.ROOT)) {
                val selectedCount = 1 - currentFilter.selectedCount
                currentFilter.selectedCount = selectedCount
                itr.set(currentFilter)
            } else if (parentFilter.type == FilterType2.MOBILE_SUPPORTED.name.lowercase(Locale.ROOT) && currentFilter.type == FilterType2.MOBILE_SUPPORTED.name.lowercase(Locale.ROOT)) {
                val selectedCount = 1 - currentFilter.selectedCount
                currentFilter.selectedCount = selectedCount
                itr.set(currentFilter)
            } else if (parentFilter.type == currentFilter.type) {
                // A parent with two selected children gets a count of 2; zero selected makes
                // applyFilters skip it.
                val selectedCount = currentFilter.filters?.count { it.isSelected } ?: 0
                currentFilter.selectedCount = selectedCount
                itr.set(currentFilter)
            }
        }
    }

    /**
     * Orders by salary, highest first.
     */
    private class HighestPriceComparator :
        Comparator<Job> {
        override fun compare(o1: Job, o2: Job): Int {
            return compareValues(o2.salary, o1.salary)
        }
    }

    /**
     * Ascending availableCount; compareValues puts a null count first.
     */
    private class LowToHighComparator :
        Comparator<Job> {
        override fun compare(o1: Job, o2: Job): Int {
            return compareValues(o1.availableCount, o2.availableCount)
        }
    }

    /**
     * Descending availableCount, so null counts go last.
     */
    private class HighToLowComparator :
        Comparator<Job> {
        override fun compare(o1: Job, o2: Job): Int {
            return compareValues(o2.availableCount, o1.availableCount)
        }
    }

    /**
     * Easiest difficulty first.
     */
    private class EasyToHardComparator :
        Comparator<Job> {
        override fun compare(o1: Job, o2: Job): Int {
            return compareValues(o1.difficulty, o2.difficulty)
        }
    }

    /**
     * Hardest difficulty first.
     */
    private class HardToEasyComparator :
        Comparator<Job> {
        override fun compare(o1: Job, o2: Job): Int {
            return compareValues(o2.difficulty, o1.difficulty)
        }
    }

    /**
     * Earliest reactivationDate first, by its natural ordering.
     */
    private class DataAddedComparator :
        Comparator<Job> {
        override fun compare(o1: Job, o2: Job): Int {
            return compareValues(o1.reactivationDate, o2.reactivationDate)
        }
    }

    /**
     * Since false orders before true, swapping the arguments puts featured jobs first.
     */
    private class FeaturedComparator :
        Comparator<Job> {
        override fun compare(o1: Job, o2: Job): Int {
            return compareValues(o2.isFeatured, o1.isFeatured)
        }
    }

    /**
     * Set in loadFilters during init.
     */
    private lateinit var loadSubscription: Disposable
}
