/*
 * Switches the textbook from the My tab and checks that the saved choice reloads the classroom. A
 * new account starts on the default textbook, and a tap on the second list entry plus the confirm
 * button saves its name and id 1. The screen's result, handed back to HomeActivity, then makes the
 * exercise list show that textbook's single lesson.
 */
package com.dorvimex.shufa;

import android.view.View;
import android.widget.ListView;

import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.MyMaterialActivity;
import com.dorvimex.shufa.utils.SPUtil;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My → 我的教材: another textbook, confirmed, reloads the classroom with its lessons. */
public class TextbookSwitchTest extends AppTest {

    @Test
    public void anotherTextbookReloadsTheClassroomWithItsLessons() {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        assertEquals("部编人教版", SPUtil.getMaterial(home));
        View tab = MyPageTest.myTab(home);
        MyMaterialActivity material = MyPageTest.opens(home, tab, R.id.my_material, MyMaterialActivity.class, 280);
        ListView list = (ListView) material.findViewById(R.id.lv_material);
        // The textbook list fills in the background; waitFor polls until it holds more than one
        // entry.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertTrue(EducationTest.texts(material).containsAll(List.of("我的教材", "确定", "部编人教版", "人教版")));
        shadowOf(list).performItemClick(1);
        material.findViewById(R.id.text_list).performClick();
        assertEquals("人教版", SPUtil.getMaterial(material));
        assertEquals(1, SPUtil.getMaterialId(material));
        assertTrue(material.isFinishing());

        // Delivers the finished screen's result code and intent to HomeActivity, as the system
        // would when the screen closes.
        shadowOf(home).receiveResult(material.getIntent(), shadowOf(material).getResultCode(),
                shadowOf(material).getResultIntent());
        home.findViewById(R.id.exercise).performClick();
        ListView lessons = (ListView) FindTest.tab(0).findViewById(R.id.lv_exercise);
        waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() == 1);
        waitFor(() -> visibleTexts(lessons).contains("一二三"));
    }
}
