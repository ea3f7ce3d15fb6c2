/*
 * Logs a teacher in and checks that every navigation point on the main screen leads somewhere.
 * Each of the seven tabs must show its own child of flay_content. A row on the class tab must open
 * the children list. Every tile on tabs 0 and 1 must start its activity. All clicks go to the same
 * MainActivity, so each check follows the activity started by the click just before it.
 */
package com.obberel.kindergarten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obberel.kindergarten.activity.Childcare.ChildcareHealthcareActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassromshowAllchildActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomShowActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomshowDataspace3Activity;
import com.obberel.kindergarten.activity.ClassroomShow.CsAttendanceAddActivity;
import com.obberel.kindergarten.activity.Communication.CommunicationActivity;
import com.obberel.kindergarten.activity.Eduspace.EduspaceActivity;
import com.obberel.kindergarten.activity.MainActivity;
import com.obberel.kindergarten.activity.Messages.CommunicationChildaskActivity;
import com.obberel.kindergarten.activity.Messages.CookBookActivity;
import com.obberel.kindergarten.activity.Messages.MessageActivity;
import com.obberel.kindergarten.activity.Messages.MessageClassroomActivity;
import com.obberel.kindergarten.activity.Teacherdoc.TeacherdocActivity;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class MainScreenTest extends UiTestSupport {

    /**
     * Clicks a tile and follows the activity it starts, then checks that the new window is
     * actually shown, not just started.
     */
    private static void opens(MainActivity main, int tile, Class<? extends Activity> screen) {
        click(main, tile);
        Activity opened = follow(main, screen);
        assertTrue(opened.getWindow().getDecorView().isShown());
    }

    @Test
    public void eachTabAndHomeTileOpensItsScreen() {
        MainActivity main = loginTeacher();
        ViewGroup content = (ViewGroup) main.findViewById(R.id.flay_content);
        // Collects every child that is visible after each tab opens. Its size must grow by exactly
        // one per tab, so each tab shows a view that no earlier tab showed. For example, after tab
        // 3 there must be four distinct views.
        Set<View> shown = new HashSet<View>();
        for (int tab = 0; tab < 7; tab++) {
            openTab(main, tab);
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i).getVisibility() == View.VISIBLE) shown.add(content.getChildAt(i));
            }
            assertEquals(tab + 1, shown.size());
        }

        View classTab = openTab(main, 2);
        // Gives the class tab's list time to fill before its text is read.
        idleFor(100);
        // Counts how many times the heading occurs: with limit -1, split keeps trailing empty
        // pieces, so "x本班幼儿" gives two pieces and a count of 1.
        assertEquals(1, texts(classTab).split("本班幼儿", -1).length - 1);
        ListView list = (ListView) classTab.findViewById(R.id.xlv_content);
        // The row is built by the adapter, and the click goes to its rlay_classroom area rather
        // than to the whole row.
        list.getAdapter().getView(1, null, list).findViewById(R.id.rlay_classroom).performClick();
        follow(main, ClassromshowAllchildActivity.class);

        // Tiles rlay_1 to rlay_12 belong to tab 0; some of them lead to the same activity, such as
        // rlay_2 and rlay_10.
        openTab(main, 0);
        opens(main, R.id.rlay_1, MessageClassroomActivity.class);
        opens(main, R.id.rlay_2, CookBookActivity.class);
        opens(main, R.id.rlay_3, CommunicationChildaskActivity.class);
        opens(main, R.id.rlay_4, ClassroomShowActivity.class);
        opens(main, R.id.rlay_5, EduspaceActivity.class);
        opens(main, R.id.rlay_6, ClassroomshowDataspace3Activity.class);
        opens(main, R.id.rlay_7, CommunicationActivity.class);
        opens(main, R.id.rlay_8, ChildcareHealthcareActivity.class);
        opens(main, R.id.rlay_9, ClassromshowAllchildActivity.class);
        opens(main, R.id.rlay_10, CookBookActivity.class);
        opens(main, R.id.rlay_11, CsAttendanceAddActivity.class);
        opens(main, R.id.rlay_12, TeacherdocActivity.class);

        // The tiles on tab 1 are checked the same way, with tab 1 open.
        openTab(main, 1);
        opens(main, R.id.rlay_homecom, MessageActivity.class);
        opens(main, R.id.rlay_classshow, ClassroomShowActivity.class);
        opens(main, R.id.rlay_childspace, CommunicationActivity.class);
        opens(main, R.id.rlay_eatspace, EduspaceActivity.class);
        opens(main, R.id.rlay_teacherspace, ClassroomshowDataspace3Activity.class);
        opens(main, R.id.rlay_teacherdevef, TeacherdocActivity.class);
    }
}
