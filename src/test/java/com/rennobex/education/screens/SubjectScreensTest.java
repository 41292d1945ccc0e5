/*
 * Robolectric test of the subject browser. It builds the subject list screen, checks its pager
 * starts on page 1, then polls the fragment manager until the category fragment's view shows the
 * art subject. It taps a subject and then a sub-subject, takes the next started intent and checks
 * its target screen and extras. Finally it taps the change icon inside the fragment page and
 * checks that the activity's pager moved to page 0.
 */
package com.rennobex.education.screens;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rennobex.education.R;
import com.rennobex.education.activity.teacher.SubjectListActivity;
import com.rennobex.education.activity.teacher.TeacherVideoActivity;
import com.rennobex.education.fragment.KeMuFenLeiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubjectScreensTest extends ScreenTest {

    @Test
    public void theSubjectBrowserSwitchesPagesAndOpensTheSubjectsTeachers() throws Exception {
        SubjectListActivity list = Robolectric.buildActivity(SubjectListActivity.class).setup().get();
        ViewPager pager = list.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // A one-element array lets the lambda store the view it finds, because a lambda can only
        // capture effectively final locals.
        View[] fenLei = new View[1];
        // The fragment manager is read again on each poll, because the category fragment or its
        // text may appear only after setup returns.
        waitUntil(() -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f instanceof KeMuFenLeiFragment) fenLei[0] = f.getView();
            }
            return fenLei[0] != null && findText(fenLei[0], "美术") != null;
        });
        View page = fenLei[0];
        clickText(page, "美术");
        clickText(page, "素描");
        Intent teachers = nextStarted();
        assertEquals(TeacherVideoActivity.class.getName(), teachers.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the assertion instead of matching by
        // chance.
        assertEquals(21, teachers.getIntExtra(TeacherVideoActivity.SUBJECT_ID_KEY, -1));
        assertEquals("素描", teachers.getStringExtra(TeacherVideoActivity.SUBJECT_NAME_KEY));

        // The icon is looked up in the fragment's page, but its effect is checked on the
        // activity's pager.
        click(page.findViewById(R.id.iv_change));
        assertEquals(0, pager.getCurrentItem());
    }
}
