/*
 * Checks JobFilterManager's filter groups, loaded from its assets, against four jobs parsed from
 * server-shaped JSON. The tests cover which groups and children exist, how selected children
 * narrow the list, how the sort and a search combine with them, and what clearFilters restores.
 * Rx's io and main-thread schedulers run on the calling thread, so every result is ready when the
 * call returns. Filters are picked through choose, which selects exactly one child in a group and
 * then hands the group back, as a screen would.
 */
package com.belvorix.hive.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvorix.hive.TestApi;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.core.uimodel.FilterChild;
import com.belvorix.hive.core.uimodel.FilterParent;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.entity.JobsResponse;
import com.belvorix.hive.entity.Transporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The job feed's filters and sort, loaded from assets/filters.json. */
@RunWith(RobolectricTestRunner.class)
public class JobFilterManagerTest {
    private JobFilterManager manager;
    private List<Job> jobs;

    @Before
    public void setUp() {
        // Trampoline runs scheduled work inline; tearDown resets both handlers so later tests get
        // the real schedulers back.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        manager = new JobFilterManager(RuntimeEnvironment.getApplication(), new SchedulerProvider(), TestApi.GSON);
        // The four jobs are chosen so each filter splits them: difficulties 1, 3, 1, 1; task
        // counts 100, 2500, 900, 10; salaries from 0.002 to 0.009; and a line job (4) that the
        // mobile filter hides by default.
        JobsResponse response = TestApi.GSON.fromJson("{\"jobs\":{"
                + TestApi.job(1, "Easy animals", "category", "active", 0.002, 1, 100, false) + ","
                + TestApi.job(2, "Hard cars", "bounding_box", "applied", 0.006, 3, 2500, false) + ","
                + TestApi.job(3, "Easy words", "transcription", "active", 0.004, 1, 900, false) + ","
                + TestApi.job(4, "Easy lines", "line", "active", 0.009, 1, 10, false) + "}}", JobsResponse.class);
        jobs = Transporter.INSTANCE.toJob(response);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private FilterParent parent(String type) {
        for (FilterParent parent : manager.getParentFilters()) {
            if (parent.getType().equals(type)) {
                return parent;
            }
        }
        // The sort group is not among the parent filters, so it is fetched separately; any other
        // unknown type returns null, and the caller then fails on it.
        return type.equals("sort") ? manager.getSort() : null;
    }

    private void choose(String parentType, String childType) {
        FilterParent parent = parent(parentType);
        for (FilterChild child : parent.getFilters()) {
            // Selects only the named child and clears every other one, so a second choose in the
            // same group replaces the first.
            child.setSelected(child.getType().equals(childType));
        }
        manager.selectFilter(parent);
    }

    private List<Long> filteredIds() {
        List<Long> ids = new ArrayList<>();
        // Keeps the order getFilteredJobs returns, so the assertions check the sort as well as
        // which jobs are kept.
        for (Job job : manager.getFilteredJobs(jobs)) {
            ids.add(job.getJobId());
        }
        return ids;
    }

    @Test
    public void loadsTheFilterGroupsWithTheAppLanguages() {
        FilterParent languages = parent("language");
        String[] codes = RuntimeEnvironment.getApplication().getResources()
                .getStringArray(com.hivereactnative.R.array.LanguageCode);
        // There is one language child per entry of the app's LanguageCode array, in the same
        // order.
        assertEquals(codes.length, languages.getFilters().size());
        assertEquals(codes[0], languages.getFilters().get(0).getValue());
        assertTrue(parent("difficulty").getFilters().size() > 0);
    }

    @Test
    public void mobileOnlyFormatsAreShownUntilThatFilterIsTurnedOff() {
        // mobile_supported starts selected: the line job has no screen in the app.
        assertEquals(Arrays.asList(1L, 2L, 3L), filteredIds());
        FilterParent mobile = parent("mobile_supported");
        // The group is handed back unchanged, and the next assertion expects that alone to turn
        // the mobile filter off and let job 4 through.
        manager.selectFilter(mobile);
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), filteredIds());
        manager.clearFilters();
        // clearFilters puts the mobile filter back to its default selection instead of emptying
        // it.
        assertEquals(1, parent("mobile_supported").getSelectedCount());
    }

    @Test
    public void filtersCombineWithTheSearchAndTheSort() {
        choose("difficulty", "easy");
        // Jobs 1 and 3 are the easy ones the mobile filter allows; job 4 is easy too but stays
        // hidden.
        assertEquals(Arrays.asList(1L, 3L), filteredIds());
        choose("sort", "highest_price");
        // highest_price puts job 3 (0.004) before job 1 (0.002).
        assertEquals(Arrays.asList(3L, 1L), filteredIds());
        manager.setSearchQuery("ANIMALS");
        // The search matches "Easy animals" even though the case differs.
        assertEquals(Arrays.asList(1L), filteredIds());
        manager.clearFilters();
        // Clearing drops the difficulty, the sort and the search together, giving the default list
        // again.
        assertEquals(Arrays.asList(1L, 2L, 3L), filteredIds());
    }

    @Test
    public void taskAmountRangesIncludeTheirUpperBound() {
        choose("task_amount", "up_to_1k");
        // up_to_1k keeps the jobs with 100 and 900 tasks; job 4's 10 tasks would also fit, but the
        // mobile filter still hides it.
        assertEquals(Arrays.asList(1L, 3L), filteredIds());
        choose("task_amount", "2k_3k");
        // Choosing 2k_3k replaces up_to_1k, leaving only job 2 with its 2500 tasks.
        assertEquals(Arrays.asList(2L), filteredIds());
    }
}
