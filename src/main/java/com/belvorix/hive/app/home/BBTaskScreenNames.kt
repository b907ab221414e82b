package com.belvorix.hive.app.home

/*
 * Other names under which the bounding-box task screens refer to the same classes.
 */

/** The label list adapter of BBAnnotationLabelFragment. */
typealias LabelAdapter2 = AnnotationLabelAdapter

/** The host of the more-options menu (BBMoreOptionsFragment). */
typealias BBMenuListener = ReferralActions

/** The host of BBOpacityFragment. */
typealias BBOpacityListener = VerificationControls

/** The guidelines dialog, as the bounding-box and category task screens open it. */
typealias GuidelineFragment = GuidelinesDialogFragment
/**
 * A second name for the same guidelines dialog, used by the category task screens. It is not a
 * separate class, so both names change together.
 */
typealias CardItemGuidelinesHolder = GuidelinesDialogFragment

/** The label picker for the box being edited. */
typealias BBLabelPickerFragment = JobLabelSheetFragment

/** The host of the tag search (TagSearchFragment): it receives the tags the user picked. */
typealias UploadActionListener = TaskInteractionListener
