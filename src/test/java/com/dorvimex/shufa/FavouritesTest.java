/*
 * Follows a favourite character end to end. Tapping ♥ in a character's player raises its count and
 * stores the character on the test server. The collection screen then lists it, its item dialog
 * reopens the player, and removing it clears both the server's list and the screen's list.
 */
package com.dorvimex.shufa;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvimex.shufa.activity.CollectionActivity;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.SynchroVideoPlay;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Favourite characters: ♥ in the player, the collection's tabs, and its item dialog. */
public class FavouritesTest extends AppTest {

    @Test
    public void aFavouriteCharacterShowsInTheCollectionOpensAndIsRemoved() {
        String phone = AccountTest.newPhone();
        HomeActivity home = AccountTest.loggedIn(phone);
        SynchroVideoPlay play = CharacterVideoTest.study(home, 1);
        TextView count = play.findViewById(R.id.tv_collection_number);
        // The count is read before the tap, so the check works whatever number the server starts
        // with.
        int before = Integer.parseInt(count.getText().toString());
        play.findViewById(R.id.ll_collection).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The toast shows first and the number updates later, so the new count is waited for.
        waitFor(() -> count.getText().toString().equals("" + (before + 1)));
        assertEquals(List.of("1:10201"), server.account(phone).get("favourites"));

        CollectionActivity collection = MyPageTest.opens(home, MyPageTest.myTab(home), R.id.my_collection,
                CollectionActivity.class, 280);
        ListView list = collection.findViewById(R.id.collection_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row is built by calling the adapter's getView with no recycled view; clicking it
        // runs the row's listener.
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.one);
        assertEquals("金", first.getText().toString());
        first.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.look_video).performClick();
        SynchroVideoPlay again = next(collection, SynchroVideoPlay.class);
        // The player is started with flag 4 on this path from the collection.
        assertEquals(4, again.getIntent().getIntExtra("flag", 0));
        waitFor(() -> "jīn".equals(CharacterVideoTest.text(again, R.id.ping_yin)));
        waitFor(() -> MyPageTest.text(again.getWindow().getDecorView(), R.id.tv_text).equals("金木水火土"));

        // The same row opens the dialog again, this time to remove the character.
        first.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.remove_video).performClick();
        waitFor(() -> ((List<?>) server.account(phone).get("favourites")).isEmpty());
        // The adapter is empty once the server's list is.
        assertEquals(0, list.getAdapter().getCount());

        // the weekly lessons' tab: none kept, so the empty view
        collection.findViewById(R.id.collection_week).performClick();
        waitFor(() -> collection.findViewById(R.id.no_collection).getVisibility() == View.VISIBLE);
    }
}
