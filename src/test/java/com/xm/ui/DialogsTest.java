/*
 * Opens the library's dialogs on a Robolectric activity and checks what each one reports through
 * its listener. It covers the date and time pickers, single selection, the device password prompt,
 * a list adapter, and the progress and update-tip dialogs. Fragment dialogs go through show(),
 * which leaves their views ready before the test reads fields such as dayPicker or listView. The
 * other dialogs open themselves through static factories or their own show call. JUnit builds a
 * fresh instance per test, so each test gets its own host activity.
 */
package com.xm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrirex.kosapp.R;
import com.xm.ui.dialog.DatePickBottomDialog;
import com.xm.ui.dialog.ItemListAdapter;
import com.xm.ui.dialog.PasswordErrorDlg;
import com.xm.ui.dialog.XMPromptDlg;
import com.basic.G;
import com.lib.FunSDK;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.xm.ui.dialog.SingleSelectionDlg;
import com.xm.ui.dialog.TimePickBottomDialog;
import com.xm.ui.widget.dialog.ProgressLayout;
import com.xm.ui.widget.dialog.UpdateTipDialog;
import com.xm.ui.widget.dialog.XDlg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * setup() drives the activity through create, start and resume, so HostActivity has already
     * made itself the current activity before any dialog looks one up.
     */
    private final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

    /**
     * DialogFragment.show only commits a transaction. Executing pending transactions creates the
     * dialog's views, and idling the main looper runs anything posted while that happens.
     */
    private void show(DialogFragment dialog) {
        dialog.show(activity.getFragmentManager(), "dlg");
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void datePickerCountsTheDaysOfTheChosenMonth() {
        // Steps forward from the current year to the next multiple of 4, so that February is
        // expected to have 29 days, as the first assertion requires.
        int leapYear = Calendar.getInstance().get(Calendar.YEAR);
        while (leapYear % 4 != 0) leapYear++;
        final List<String> picked = new ArrayList<>();
        DatePickBottomDialog dialog = new DatePickBottomDialog();
        // Month 2 is February and day 10 is preselected. The final assertion shows that month and
        // day come back as two-digit strings.
        dialog.setTimes(leapYear, 2, 10);
        dialog.setSeq(7);
        // seq is turned into a string so all six reported values compare as one list.
        dialog.setOnDatePickerListener((y, m, d, h, min, seq) -> picked.addAll(Arrays.asList(y, m, d, h, min, "" + seq)));
        show(dialog);
        // Each day of the month has one label, and label i is day i + 1, so day 10 sits at index 9
        // of the 29.
        assertEquals(29, dialog.days.length);
        assertEquals("10", dialog.days[dialog.dayPicker.getValue()]);

        // NumberPicker.setValue does not notify the change listener, so the test calls
        // onValueChange itself. This makes the dialog recount days for the following year, which
        // is never a multiple of 4 and so has 28.
        dialog.yearPicker.setValue(dialog.yearPicker.getValue() + 1);
        dialog.valueChangeListener.onValueChange(dialog.yearPicker, 0, 1, null);
        assertEquals(28, dialog.days.length);
        // Index 27 is the last of the 28 labels, day 28. Confirming reports year, month and day
        // with null hour and minute, plus the sequence number 7.
        dialog.dayPicker.setValue(27);
        dialog.sureView.performClick();
        assertEquals(Arrays.asList("" + (leapYear + 1), "02", "28", null, null, "7"), picked);
    }

    @Test
    public void datePickerCountsAShortMonthOnTheLastDayOfALongOne() {
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        DatePickBottomDialog dialog = new DatePickBottomDialog();
        // A Calendar left on the 31st and then moved to February normalises into March. This
        // checks that the day count still comes out as February's own, 28 or 29.
        dialog.calendar = Calendar.getInstance();
        dialog.calendar.set(year, Calendar.JANUARY, 31); // as on the 31st of a month
        dialog.setTimes(year, 2, 10);
        show(dialog);
        assertEquals(new GregorianCalendar(year, Calendar.FEBRUARY, 1).getActualMaximum(Calendar.DAY_OF_MONTH), dialog.days.length);
    }

    @Test
    public void timePickerAndSingleSelectionReportTheChoice() {
        final List<String> picked = new ArrayList<>();
        TimePickBottomDialog time = new TimePickBottomDialog();
        // Hour 7 and minute 5 come back zero-padded, and the year slot stays null.
        time.setTimes(7, 5);
        time.setOnDatePickerListener((y, m, d, h, min, seq) -> picked.addAll(Arrays.asList(y, h, min)));
        show(time);
        time.sureView.performClick();
        assertEquals(Arrays.asList(null, "07", "05"), picked);

        SingleSelectionDlg single = new SingleSelectionDlg();
        single.setOnSingleSelectionListener(picked::add);
        show(single);
        ListView list = single.listView;
        // Zero specs mean UNSPECIFIED. Measuring and laying out gives the list real child rows,
        // without which getChildAt(1) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 600, 400);
        list.performItemClick(list.getChildAt(1), 1, 0);
        // A freshly built view for row 1 must show the theme colour on its right-hand text once
        // row 1 is chosen.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(activity.getResources().getColor(R.color.theme_color),
                ((TextView) row.findViewById(R.id.tv_right)).getCurrentTextColor());
        // The choice is delivered on the confirm button, and row 1 is expected to report "Only".
        single.rootView.findViewById(R.id.tv_sure).performClick();
        assertEquals("Only", picked.get(picked.size() - 1));
    }

    @Test
    public void passwordErrorDialogReturnsInputAndResult() {
        // getInstance shows the dialog for the given activity at once.
        PasswordErrorDlg dlg = PasswordErrorDlg.getInstance(activity);
        assertTrue(dlg.isShowing());
        dlg.setDevId("sn0001");
        dlg.setInputText("abc123");
        assertTrue(dlg.inputEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
        final boolean[] result = new boolean[2];
        // The boolean says whether the dialog closed through confirming; result[0] only records
        // that the listener ran.
        dlg.setOnDismissListener((DialogInterface d, boolean ok) -> { result[0] = true; result[1] = ok; });
        dlg.setPositiveButton(v -> dlg.dismiss(true));
        dlg.okButton.performClick();
        // Idling delivers dismissal work posted to the main looper before the flags are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result[0] && result[1]);
        assertFalse(dlg.isShowing());
        // The entered text and the device id stay readable after the dialog has closed.
        assertEquals("abc123", dlg.getInputText());
        assertEquals("sn0001", dlg.getDevId());
    }

    @Test
    public void passwordErrorDialogOfAnEarlierScreenClosesWhenAnotherScreenAsks() {
        PasswordErrorDlg first = PasswordErrorDlg.getInstance(activity);
        HostActivity second = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Asking from a second activity closes the dialog shown for the first one.
        PasswordErrorDlg next = PasswordErrorDlg.getInstance(second);
        assertFalse(first.isShowing());
        assertTrue(next.isShowing());
        next.dismiss(false);
    }

    @Test
    public void promptDialogAsksForTheDevicePasswordAndRetries() {
        SDBDeviceInfo info = new SDBDeviceInfo();
        // The serial and login name go into the struct through G.SetValue. The prompt is expected
        // to use the serial as its device id.
        G.SetValue(info.st_0_Devmac, "sn0002");
        G.SetValue(info.st_4_loginName, "admin");
        final List<Integer> resent = new ArrayList<>();
        PasswordErrorDlg dlg = XMPromptDlg.onShowPasswordErrorDialog(activity, info, 5501, resent::add);
        assertTrue(dlg.isShowing());
        assertEquals("sn0002", dlg.getDevId());
        // Cancelling closes the prompt without calling the retry callback.
        dlg.cancelButton.performClick();
        assertFalse(dlg.isShowing());
        assertTrue(resent.isEmpty());

        // A second prompt for the same device: confirming with a new password hands error code
        // 5501 back to the callback and stores the password locally under serial sn0002.
        dlg = XMPromptDlg.onShowPasswordErrorDialog(activity, info, 5501, resent::add);
        dlg.inputEdit.setText("new-pwd");
        dlg.okButton.performClick();
        assertEquals(Arrays.asList(5501), resent);
        assertEquals("new-pwd", FunSDK.DevGetLocalPwd("sn0002"));

        android.app.AlertDialog message = XMPromptDlg.onShow(activity, "操作失败:5", null);
        assertTrue(message.isShowing());
    }

    @Test
    public void itemListAdapterReportsTheClickedRow() {
        // The RecyclerView is attached and given exact 600 by 800 specs, so that measure and
        // layout bind both rows as children.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ItemListAdapter adapter = new ItemListAdapter();
        adapter.setData(Arrays.asList("高清", "标清"));
        list.setAdapter(adapter);
        activity.content.addView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        final int[] clicked = {-1};
        adapter.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
        // Each row's view is itself a TextView holding its entry.
        TextView second = (TextView) list.getChildAt(1);
        assertEquals("标清", second.getText().toString());
        second.performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void progressDialogsShowStateAndProgress() {
        final int[] clicks = {0};
        // show returns the dialog, but its views live in static fields of XDlg, so the test reads
        // them through the class.
        XDlg dlg = XDlg.show(activity, "固件升级", "下载中", "10%", "取消", v -> clicks[0]++, true);
        assertTrue(dlg.isShowing());
        assertEquals("固件升级", XDlg.titleView.getText().toString());
        assertEquals("下载中", XDlg.stateView.getText().toString());
        // The asserted 75 is derived from a total of 200 and a value of 50; it is not the raw
        // value.
        XDlg.setProgressTotal(200);
        XDlg.setSecondaryProgress(50);
        assertEquals(75, XDlg.progressBar.getSecondaryProgress());
        XDlg.button.performClick();
        assertEquals(1, clicks[0]);
        XDlg.Dismiss();
        assertFalse(dlg.isShowing());

        // DialogSpotCount sets the number of spots, and a layout built without attributes falls
        // back to 5.
        ProgressLayout three = new ProgressLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.DialogSpotCount, "3").build());
        assertEquals(3, three.getSpotsCount());
        assertEquals(5, new ProgressLayout(activity).getSpotsCount());
    }

    @Test
    public void updateTipDialogListsNotesAndReportsTheButton() {
        UpdateTipDialog dlg = new UpdateTipDialog(activity);
        dlg.setTitle("发现新版本");
        // One list row is expected per note.
        dlg.addContent(Arrays.asList("修复回放", "优化登录"));
        final List<String> calls = new ArrayList<>();
        dlg.setOnUpdateDialogClickListener(new UpdateTipDialog.OnUpdateDialogClickListener() {
            public void OnCommit() { calls.add("commit"); }
            public void OnCanel() { calls.add("cancel"); }
        });
        dlg.show();
        assertTrue(dlg.dialog.isShowing());
        assertEquals(2, dlg.listView.getAdapter().getCount());
        View note = dlg.listView.getAdapter().getView(1, null, dlg.listView);
        assertEquals("优化登录", ((TextView) note.findViewById(R.id.dlg_content_item_text)).getText().toString());

        long t = SystemClock.uptimeMillis();
        // touchListener is called directly with synthetic events. A down shows the overlay on the
        // confirm button and an up hides it again.
        dlg.touchListener.onTouch(dlg.viewHolder.positiveButton, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, dlg.viewHolder.positiveButtonOverlay.getVisibility());
        dlg.touchListener.onTouch(dlg.viewHolder.positiveButton, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.INVISIBLE, dlg.viewHolder.positiveButtonOverlay.getVisibility());
        // Clicking confirm calls only OnCommit and closes the dialog.
        dlg.viewHolder.positiveButton.performClick();
        assertEquals(Arrays.asList("commit"), calls);
        assertFalse(dlg.dialog.isShowing());
    }
}
