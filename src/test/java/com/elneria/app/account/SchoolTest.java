/*
 * Sets a school and class through three screens. The school index is started as it is after a
 * registration. A search list returns the chosen school as an activity result, and a class screen
 * fills year and class from two confirm dialogs. Results are handed back with returnResult,
 * because each screen is built on its own and nothing passes the child's result to the parent.
 * Saving closes the index and opens the main screen, and the server's user record must then hold
 * school, year and class in one string.
 */
package com.elneria.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.view.activitys.MainActivity;
import com.elneria.app.presentation.view.activitys.school.SearchSchoolActivity;
import com.elneria.app.presentation.view.activitys.school.SelectClassActivity;
import com.elneria.app.presentation.view.activitys.school.SelectSchoolIndex;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Set my school and class. */
public class SchoolTest extends AppTestBase {

    /** The school screen as the profile screen opens it after a registration. */
    static SelectSchoolIndex openAfterRegistration() {
        // REGIST_SELECT_SCHOOL mode with BOOL_REQUEST_DATA_KEY set to true matches the intent the
        // profile screen sends after sign-up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSchoolIndex.class);
        intent.putExtra(SelectSchoolIndex.SCHOOL_TYPE_KEY, SelectSchoolIndex.SelectSchoolMode.REGIST_SELECT_SCHOOL);
        intent.putExtra(SelectSchoolIndex.BOOL_REQUEST_DATA_KEY, true);
        return Robolectric.buildActivity(SelectSchoolIndex.class, intent).setup().get();
    }

    /** Hands the result the child set back to the parent that started it for a result. */
    static void returnResult(Activity parent, Activity child) {
        // The child's own intent serves as the request intent, so the parent's shadow can match it
        // to the request it started; the result code and data are what the child passed to
        // setResult.
        ShadowActivity shadow = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    static void confirmDialog() {
        // Takes the most recently shown dialog, so it must be called right after the click that
        // opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_timer_yes).performClick();
    }

    @Test
    public void pickASchoolNearMeAndAClassAndSaveThem() throws Exception {
        RegisterLoginItem me = AccountSteps.logIn(4);
        SelectSchoolIndex index = openAfterRegistration();

        index.findViewById(R.id.school_select_school_container).performClick();
        SearchSchoolActivity search = next(index, SearchSchoolActivity.class);
        ListView list = (ListView) search.findViewById(R.id.school_data_listview);
        // The school list loads asynchronously, so the test waits until the adapter has rows
        // before using them.
        idleUntil("the schools", () -> list.getAdapter().getCount() > 0);
        // Builds the view of the second row and clicks it; the search screen then finishes at
        // once, with the chosen school as its result.
        list.getAdapter().getView(1, null, list).findViewById(R.id.search_school_container).performClick();
        assertTrue(search.isFinishing());
        returnResult(index, search);
        assertEquals("East River College", ((TextView) index.findViewById(R.id.school_select_content)).getText().toString());

        index.findViewById(R.id.school_select_school_class_container).performClick();
        SelectClassActivity classes = next(index, SelectClassActivity.class);
        classes.findViewById(R.id.school_select_school_container).performClick();
        confirmDialog();
        // Year and class are read back from the screen rather than fixed, because confirming a
        // dialog keeps whatever entry it had selected.
        String year = ((TextView) classes.findViewById(R.id.school_select_time_content)).getText().toString();
        classes.findViewById(R.id.school_select_school_class_container).performClick();
        confirmDialog();
        String shownClass = ((TextView) classes.findViewById(R.id.school_select_class_content)).getText().toString();
        assertTrue(year, year.length() > 0);
        assertTrue(shownClass, shownClass.length() > 0);
        // The right title button confirms the class choice and finishes the class screen with its
        // result.
        classes.findViewById(R.id.nav_center_right_title).performClick();
        returnResult(index, classes);

        index.findViewById(R.id.school_select_ok).performClick();
        idleUntil("saving the school", index::isFinishing);
        next(index, MainActivity.class);
        // Keeps what follows the first space of the label, so "Class 5" gives "5"; with no space,
        // indexOf returns -1 and the whole label is kept.
        String className = shownClass.substring(shownClass.indexOf(' ') + 1);
        // The server's school_class_info joins school name, year and class name with single
        // spaces.
        String school = ServerCalls.get("c=user&a=getUser&showuid=" + me.getUid())
                .getJSONObject("data").getString("school_class_info");
        assertEquals("East River College " + year + " " + className, school);
    }
}
