/*
 * Tests the character search: a search started from the classroom strip, then more searches typed
 * on the search screen itself. The two helpers work in that order: search opens the screen from
 * the home page, and again reuses an open screen. The test covers a character found in a free
 * lesson, non-Chinese input, an unknown character, a character of a paid lesson, and closing the
 * screen.
 */
package com.dorvimex.shufa;

import android.content.Intent;
import android.view.View;

import com.dorvimex.shufa.activity.CreateOrderActivity;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.SearchSZActivity;
import com.dorvimex.shufa.activity.SynchroVideoPlay;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Searching a character from the classroom's search strip (SearchSZActivity, search/index). */
public class SearchTest extends AppTest {

    /**
     * Expects the search screen to be the next activity started from home; the text typed there is
     * the first query.
     */
    static SearchSZActivity search(HomeActivity home, String text) {
        AccountTest.type(home, R.id.et_exercise_search, text);
        home.findViewById(R.id.tv_exercise_search).performClick();
        return next(home, SearchSZActivity.class);
    }

    /** Types into the search field and taps 搜索. */
    static void again(SearchSZActivity search, String text) {
        AccountTest.type(search, R.id.et_search, text);
        search.findViewById(R.id.sz_tv_search).performClick();
    }

    @Test
    public void storedCharacterOpensLetterAndUnknownAreRefusedLockedOneGoesToTheOrder() throws Exception {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        SearchSZActivity search = search(home, "天");
        View card = search.findViewById(R.id.search_result);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        // The list is compared in order, so the card must show the character, pinyin, radical,
        // structure, stroke count and the example words in exactly this sequence.
        assertEquals(List.of("天", "tiān", "部首：", "大", "结构:独体 笔画:4", "组词：", "天空", "天气", "白天", ">"),
                visibleTexts(card));
        card.performClick();
        Intent play = startedIntent();
        assertEquals(SynchroVideoPlay.class.getName(), play.getComponent().getClassName());
        // The card passes the character's id, 10101 here, to the video player as sz_id.
        assertEquals(10101, play.getIntExtra("sz_id", 0));
        // Opening the video also finishes the search screen, which is why a new one is opened
        // below.
        assertTrue(search.isFinishing());

        // Opening with empty text just shows the screen; the queries below are typed into its own
        // field.
        search = search(home, "");
        again(search, "a");
        // Latin input is refused with a toast before any lookup.
        waitFor(() -> "请输入中文".equals(ShadowToast.getTextOfLatestToast()));
        again(search, "龙");
        waitFor(() -> "对不起,没有搜索到该生字".equals(ShadowToast.getTextOfLatestToast()));

        // a character of a lesson that is not free, while nothing is paid
        again(search, "口");
        View lockedCard = search.findViewById(R.id.search_result);
        waitFor(() -> lockedCard.getVisibility() == View.VISIBLE);
        lockedCard.performClick();
        Intent order = startedIntent();
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        // A locked character sends the user to the order screen, with "search" as the class extra
        // naming where the order came from.
        assertEquals("search", order.getStringExtra("class"));

        search.findViewById(R.id.sz_close).performClick();
        // After sz_close the search button's label turns into 取消, and a tap on it then closes the
        // screen.
        assertEquals("取消", PracticeTest.text(search, R.id.sz_tv_search));
        search.findViewById(R.id.sz_tv_search).performClick();
        assertTrue(search.isFinishing());
    }
}
