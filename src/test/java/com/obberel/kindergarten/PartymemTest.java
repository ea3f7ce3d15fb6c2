/*
 * Robolectric UI tests for the party tab of the main screen. Each test logs in as a teacher and
 * opens the tab's list, then checks the first page, paging by offset, adding an entry and opening
 * an entry's web page. The row helpers assume the list's adapter wraps one refresh header and one
 * load-more footer, so data row i renders at adapter position i + 1.
 */
package com.obberel.kindergarten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.obberel.kindergarten.activity.MainActivity;
import com.obberel.kindergarten.activity.Partymem.ParentqaAddActivity;
import com.obberel.kindergarten.activity.Shared.WebViewActivity;

import org.junit.Test;

/** The party activities tab (党建): the list, paging, adding one, opening one. */
public class PartymemTest extends UiTestSupport {

    private static ListView openParty(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.llay_tabs)).getChildAt(5).performClick();
        ListView list = (ListView) main.findViewById(R.id.xlv_content);
        waitFor(() -> rows(list) > 0);
        return list;
    }

    /** Rows of the list without its refresh header and load-more footer. */
    private static int rows(ListView list) {
        // A list whose adapter has 12 positions gives 10 rows. A missing adapter counts as 0, so
        // waitFor can poll before the list is set up.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    private static String row(ListView list, int index) {
        // Position index + 1 skips the header, so row 0 renders from adapter position 1.
        return texts(list.getAdapter().getView(index + 1, null, list));
    }

    @Test
    public void listIsNewestFirstAndPagedByOffset() {
        ListView list = openParty(loginTeacher());
        // The first page holds 10 entries, newest first. Loading more fetches from offset 10 and
        // adds exactly one older entry, giving 11.
        assertEquals(10, rows(list));
        assertTrue(row(list, 0).startsWith("十一月主题党日\n2024-11-01\n消防安全演练"));
        assertTrue(row(list, 9).startsWith("二月主题党日"));
        loadMore(list);
        waitFor(() -> rows(list) == 11);
        assertTrue(row(list, 10).startsWith("一月主题党日"));
    }

    @Test
    public void addedActivityIsListedOnReturn() {
        MainActivity main = loginTeacher();
        ListView list = openParty(main);
        click(main, R.id.iv_add);
        ParentqaAddActivity add = follow(main, ParentqaAddActivity.class);
        click(add, R.id.iv_send);
        waitForMessage("请输入标题");
        type(add, R.id.edit_title, "十二月主题党日");
        click(add, R.id.iv_send);
        waitForMessage("请输入链接");
        type(add, R.id.edit_content, "http://appchild.example/party/312.html");
        click(add, R.id.iv_send);
        waitForMessage("添加成功");
        // The pause lets the add screen finish its success handling before its result goes back to
        // the main screen, which then reloads the list.
        idleFor(1000);
        deliverResult(main, add);
        waitFor(() -> row(list, 0).startsWith("十二月主题党日"));
        // The new entry pushes the oldest one off the first page, so the count stays at 10.
        assertEquals(10, rows(list));
    }

    @Test
    public void tappingAnActivityOpensItsLink() {
        MainActivity main = loginTeacher();
        ListView list = openParty(main);
        // clickRow counts the header row, so position 2 is the second entry. Its title and link
        // reach the web page as the DATA_TITLE and DATA_ID extras.
        clickRow(list, 2);
        WebViewActivity page = follow(main, WebViewActivity.class);
        assertEquals("十月主题党日", page.getIntent().getStringExtra("DATA_TITLE"));
        assertEquals("http://appchild.example/party/310.html", page.getIntent().getStringExtra("DATA_ID"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("十月主题党日"));
    }
}
