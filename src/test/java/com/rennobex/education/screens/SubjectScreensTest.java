package com.rennobex.education.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rennobex.education.R;
import com.rennobex.education.activity.teacher.ChooseSubjectTypeActivity;
import com.rennobex.education.activity.teacher.SubjectListActivity;
import com.rennobex.education.activity.teacher.TeacherAuthActivity;
import com.rennobex.education.activity.teacher.TeacherAuthOnlineActivity;
import com.rennobex.education.activity.teacher.TeacherVideoActivity;
import com.rennobex.education.fragment.KeMuFenLeiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SubjectScreensTest extends ScreenTest {

    @Test
    public void aSubjectPickedForCertificationReachesTeacherAuth() throws Exception {
        TeacherAuthActivity auth = Robolectric.buildActivity(TeacherAuthActivity.class).setup().get();
        click(auth.findViewById(R.id.ll_auth_online));
        ShadowActivity.IntentForResult request = shadowOf(auth).getNextStartedActivityForResult();
        ChooseSubjectTypeActivity choose = Robolectric.buildActivity(ChooseSubjectTypeActivity.class, request.intent).setup().get();
        View root = choose.getWindow().getDecorView();
        waitUntil(() -> findText(root, "声乐") != null);
        clickText(root, "声乐");

        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        shadowOf(auth).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(TeacherAuthOnlineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("extra_subject_id", -1));
    }

    @Test
    public void theSubjectBrowserSwitchesPagesAndOpensTheSubjectsTeachers() throws Exception {
        SubjectListActivity list = Robolectric.buildActivity(SubjectListActivity.class).setup().get();
        ViewPager pager = list.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        View[] fenLei = new View[1];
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
        assertEquals(21, teachers.getIntExtra(TeacherVideoActivity.SUBJECT_ID_KEY, -1));
        assertEquals("素描", teachers.getStringExtra(TeacherVideoActivity.SUBJECT_NAME_KEY));

        click(page.findViewById(R.id.iv_change));
        assertEquals(0, pager.getCurrentItem());
    }
}
