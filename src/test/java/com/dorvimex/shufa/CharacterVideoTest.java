package com.dorvimex.shufa;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.SynchroVideoPlay;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The character videos of a lesson (SynchroVideoPlay) through the classroom and the stand-in. */
public class CharacterVideoTest extends AppTest {

    static String text(SynchroVideoPlay play, int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    /** Taps 学习 on a lesson row of the classroom and waits for the first character's reply. */
    static SynchroVideoPlay study(HomeActivity home, int row) {
        ListView list = (ListView) home.findViewById(R.id.lv_exercise);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.getAdapter().getView(row, null, list).findViewById(R.id.tv_synchroclassroom_study).performClick();
        SynchroVideoPlay play = next(home, SynchroVideoPlay.class);
        waitFor(() -> text(play, R.id.ping_yin).length() > 0);
        return play;
    }

    @Test
    public void studyOnAnOpenLessonOpensItsCharacters() {
        SynchroVideoPlay play = study(AccountTest.loggedIn(AccountTest.newPhone()), 1);
        List<String> texts = visibleTexts(play.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("金木水火土", "金", "jīn", "木", "水", "火", "土",
                "笔顺", "钢笔", "毛笔", "说文解字", "练字", "听写", "字帖")));
        assertEquals(5, ((RecyclerView) play.findViewById(R.id.id_recycleview)).getAdapter().getItemCount());
    }
}
