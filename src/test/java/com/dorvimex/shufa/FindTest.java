/*
 * Tests the 发现 tab of the home screen: its row names and visibility come from the server's
 * user/discover reply, its badge counts the class's unfinished homework, and each row starts its
 * own activity. tab reads the pagers from ContentFragment's static contentFragment by reflection,
 * so the home screen must be built before it is called. The isShow test changes the server's
 * discover rows and restores them in finally, so later tests see the defaults.
 */
package com.dorvimex.shufa;

import android.view.View;
import android.widget.TextView;

import com.dorvimex.shufa.activity.AddClassActivity;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.KwPreviewActivity;
import com.dorvimex.shufa.activity.XiZiQuanActivity;
import com.dorvimex.shufa.activity.impl.HomeWorkPager;
import com.dorvimex.shufa.base.BasePager;
import com.dorvimex.shufa.fragment.ContentFragment;
import com.dorvimex.shufa.zxing.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Home tab 2 "发现": the rows named by user/discover, the homework badge, and the screens the rows open. */
public class FindTest extends AppTest {

    /** The content view of a home tab's pager (0 同步课堂 … 3 我的). */
    static View tab(int index) {
        // mPagerList is read by reflection; index 2 is the 发现 tab.
        List<BasePager> pagers = ReflectionHelpers.getField(ContentFragment.contentFragment, "mPagerList");
        // mRootView is the pager's root view, which the tests search for the tab's rows and badge.
        return pagers.get(index).mRootView;
    }

    /** Opens the Discover tab and waits for the user/discover reply (it hides the badge or shows a count). */
    static View discover(HomeActivity home) {
        home.findViewById(R.id.discover).performClick();
        View tab = tab(2);
        TextView badge = (TextView) tab.findViewById(R.id.tv_number);
        // Either a hidden badge or a badge with text means the reply has been handled.
        waitFor(() -> badge.getVisibility() == View.GONE || badge.getText().length() > 0);
        return tab;
    }

    @Test
    public void rowsAndTheBadgeOfUnfinishedHomework() {
        String phone = AccountTest.newPhone();
        HomeActivity home = AccountTest.loggedIn(phone);
        View tab = discover(home);
        // A new user has no class, so there is no homework to count and the badge stays hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.tv_number).getVisibility());
        assertEquals("作业通知", ((TextView) tab.findViewById(R.id.tv_work)).getText().toString());
        assertEquals("课文预习", ((TextView) tab.findViewById(R.id.tv_yuxi)).getText().toString());

        // Without a class the homework screen offers to join one.
        tab.findViewById(R.id.rl_work).performClick();
        HomeWorkPager homework = next(home, HomeWorkPager.class);
        TextView join = (TextView) homework.findViewById(R.id.homework_add);
        // befor_homework is the view shown while no class has been joined.
        waitFor(() -> homework.findViewById(R.id.befor_homework).getVisibility() == View.VISIBLE);
        assertEquals("马上加入", join.getText().toString());
        join.performClick();
        AddClassActivity addClass = next(homework, AddClassActivity.class);
        AccountTest.type(addClass, R.id.et_class_code, "K7Q2M9X");
        AccountTest.type(addClass, R.id.nick_name, "王小飞");
        addClass.findViewById(R.id.btn_start).performClick();
        // The join is done once the server records the class code on the account.
        waitFor(() -> "K7Q2M9X".equals(server.account(phone).get("class")));

        // Back on the home screen the tab is shown again: the class's three homework items are unfinished.
        home.findViewById(R.id.myself).performClick();
        home.findViewById(R.id.discover).performClick();
        TextView badge = (TextView) tab.findViewById(R.id.tv_number);
        waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().length() > 0);
        // Three homework items belong to this class on the test server, all unfinished.
        assertEquals("3", badge.getText().toString());
    }

    @Test
    public void eachRowOpensItsScreen() {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        View tab = discover(home);
        tab.findViewById(R.id.rl_sao).performClick();
        // Each row must start its own activity class before the next row is tapped.
        next(home, MipcaActivityCapture.class);
        tab.findViewById(R.id.rl_work).performClick();
        next(home, HomeWorkPager.class);
        tab.findViewById(R.id.rl_xizi).performClick();
        next(home, XiZiQuanActivity.class);
        tab.findViewById(R.id.rl_yuxi).performClick();
        next(home, KwPreviewActivity.class);
    }

    @Test
    public void isShowZeroHidesARowAndTheNamesComeFromTheReply() {
        // The third argument is the isShow flag: row 0 (作业通知) gets 0, and row 1 keeps 1 under a
        // new name.
        server.setDiscover("0", "作业通知", "0");
        server.setDiscover("1", "生字预习", "1");
        // finally restores both rows to their defaults even if an assertion fails.
        try {
            View tab = discover(AccountTest.loggedIn(AccountTest.newPhone()));
            // The row is hidden only after the reply is handled, so the test waits rather than
            // asserting at once.
            waitFor(() -> tab.findViewById(R.id.rl_work).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_yuxi).getVisibility());
            assertEquals("生字预习", ((TextView) tab.findViewById(R.id.tv_yuxi)).getText().toString());
        } finally {
            server.setDiscover("0", "作业通知", "1");
            server.setDiscover("1", "课文预习", "1");
        }
    }
}
