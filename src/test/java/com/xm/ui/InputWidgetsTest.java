/*
 * Checks the library's input controls and buttons inside a hosted activity: edit and password
 * fields, toggle and colour buttons, setting rows, and tab and title bars. host() attaches a
 * control, runs its inflation hook when given one, and lays it out 600 pixels wide with a height
 * of its own choosing up to 800. Controls are driven through setters, performClick and synthetic
 * touches from touch(). The tests then read the controls' child views directly.
 */
package com.xm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanrirex.kosapp.R;
import com.xm.ui.widget.BtnColorBK;
import com.xm.ui.widget.ButtonCheck;
import com.xm.ui.widget.ChangeColorButton;
import com.xm.ui.widget.ItemSetLayout;
import com.xm.ui.widget.ListSelectItem;
import com.xm.ui.widget.SpinnerSelectItem;
import com.xm.ui.widget.UserPassEditText;
import com.xm.ui.widget.XImageBtn;
import com.xm.ui.widget.XMEditText;
import com.xm.ui.widget.XMPwdEditText;
import com.xm.ui.widget.XTabBar;
import com.xm.ui.widget.XTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputWidgetsTest {

    private final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

    /** Adds the control to the screen and finishes it the way layout inflation does. */
    private <V extends View> V host(V view, Runnable finishInflate) {
        activity.content.addView(view);
        if (finishInflate != null) finishInflate.run();
        // AT_MOST lets the control pick its own height, which the layout call then uses.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 600, view.getMeasuredHeight());
        return view;
    }

    private static MotionEvent touch(int action) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same moment, and (5,5) lies just inside the control's
        // top-left corner.
        return MotionEvent.obtain(t, t, action, 5, 5, 0);
    }

    @Test
    public void editTextClearsCapsLengthAndAnimatesItsHint() {
        // maxLength 5 caps the field. hintAnimation with afterAnimationHint changes the hints once
        // the animation has run.
        XMEditText edit = new XMEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.hint, "账号").addAttribute(android.R.attr.maxLength, "5")
                .addAttribute(R.attr.hintAnimation, "true").addAttribute(R.attr.afterAnimationHint, "手机号").build());
        host(edit, edit::onFinishInflate);
        // The first five characters of "  abcdefg" are "  abc", which getEditText is expected to
        // return without the leading spaces.
        edit.editView.setText("  abcdefg");
        assertEquals("abc", edit.getEditText());
        // The clear button shows while the field has text and hides after clearing.
        assertEquals(View.VISIBLE, edit.clearButton.getVisibility());
        edit.clearButton.performClick();
        assertEquals("", edit.getEditText());
        assertEquals(View.GONE, edit.clearButton.getVisibility());

        edit.startHintAnimation();
        assertEquals(View.VISIBLE, edit.hintView.getVisibility());
        assertTrue(edit.hintView.getAnimation() != null);
        // Stepping the animation at the current time lets it update the texts. The label must then
        // show the original hint with the new one in brackets, and the field only the new one.
        edit.hintView.getAnimation().getTransformation(android.view.animation.AnimationUtils.currentAnimationTimeMillis(), new android.view.animation.Transformation());
        assertEquals("账号(手机号)", edit.hintView.getText().toString());
        assertEquals("手机号", edit.editView.getHint().toString());
    }

    @Test
    public void inputsBuiltInCodeTakeTheirSetters() {
        // Built without an attribute set or onFinishInflate, the setters still work.
        XMEditText edit = new XMEditText(activity);
        edit.setEditText("abc");
        assertEquals("abc", edit.getEditText());
        XMPwdEditText pwd = new XMPwdEditText(activity);
        pwd.setEditText("secret");
        assertEquals("secret", pwd.getEditText());
        ItemSetLayout set = new ItemSetLayout(activity);
        set.setLeftTitle("移动侦测");
        assertEquals("移动侦测", set.leftTitleView.getText().toString());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void inputsTakeTheirTextSizeInPixels() {
        XMEditText edit = new XMEditText(activity, null);
        edit.onFinishInflate();
        edit.setEditTextSize(30);
        assertEquals(30f, edit.editView.getTextSize(), 0);
        XMPwdEditText pwd = new XMPwdEditText(activity, null);
        pwd.onFinishInflate();
        pwd.setEditTextSize(30);
        assertEquals(30f, pwd.passwordEdit.getTextSize(), 0);
    }

    @Test
    public void inputsShowANewHintInTheirLabelsToo() {
        XMEditText edit = new XMEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.hint, "账号").build());
        edit.onFinishInflate();
        // A new hint goes both into the field and into its label.
        edit.setEditHint("手机号");
        assertEquals("手机号", edit.editView.getHint().toString());
        assertEquals("手机号", edit.hintView.getText().toString());
        XMPwdEditText pwd = new XMPwdEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.hint, "密码").build());
        pwd.onFinishInflate();
        pwd.setEditHint("设备密码");
        assertEquals("设备密码", pwd.hintView.getText().toString());
    }

    @Test
    public void passwordEditShowsAndHidesAndFiltersMultiByteCharacters() {
        XMPwdEditText pwd = new XMPwdEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.hint, "密码").build());
        host(pwd, pwd::onFinishInflate);
        UserPassEditText field = pwd.passwordEdit;
        // The field starts masked, and each press of the show button flips between no
        // transformation and the password mask.
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        pwd.showPwdButton.performClick();
        assertNull(field.getTransformationMethod());
        pwd.showPwdButton.performClick();
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);

        field.setText("abc");
        // Edits pass through the field's filter: an inserted é is refused, and inserting " d"
        // keeps the d but drops the space.
        field.getText().insert(1, "é");
        assertEquals("abc", field.getText().toString());
        field.getText().insert(3, " d");
        assertEquals("abcd", field.getText().toString());
    }

    @Test
    public void buttonsToggleAndColourTheirPressedState() {
        ButtonCheck check = new ButtonCheck(activity);
        final List<Integer> states = new ArrayList<>();
        // Each click toggles the state and reports it, first 1 then 0, and after the second click
        // the normal drawable is back.
        check.setOnButtonClick((v, s) -> states.add(s));
        check.setNormalBg(R.drawable.ic_check_nor);
        check.setSelectedBg(R.drawable.ic_check_sel);
        check.performClick();
        check.performClick();
        assertEquals(Arrays.asList(1, 0), states);
        assertEquals(R.drawable.ic_check_nor, shadowOf(check.getDrawable()).getCreatedFromResId());

        // pressed_solid colours the pressed background. backgrounds[0] is the normal one and
        // backgrounds[1] the pressed one, swapped on down and up.
        BtnColorBK login = new BtnColorBK(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pressed_solid, "#ff00ff00").build());
        host(login, null);
        login.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertSame(login.backgrounds[1], login.getBackground());
        assertEquals(0xff00ff00, ((GradientDrawable) login.getBackground()).getColor().getDefaultColor());
        login.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertSame(login.backgrounds[0], login.getBackground());
        // Disabling replaces the background with a plain light grey colour.
        login.setEnabled(false);
        assertEquals(Color.LTGRAY, ((ColorDrawable) login.getBackground()).getColor());

        XImageBtn image = new XImageBtn(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.NormalImage, "@drawable/ic_close_nor").addAttribute(R.attr.SelectedImage, "@drawable/ic_close_sel").build());
        // setPressed swaps the background between the NormalImage and SelectedImage drawables.
        image.setPressed(true);
        assertSame(image.selectedDrawable, image.getBackground());
        image.setPressed(false);
        assertSame(image.normalDrawable, image.getBackground());

        ChangeColorButton color = new ChangeColorButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.colorBtnBottomText, "录像").addAttribute(R.attr.colorBtnTextPressedColor, "#ffff0000")
                .addAttribute(R.attr.colorBtnCheckEnable, "true").build());
        host(color, color::onFinishInflate);
        // Pressing turns the bottom text to the pressed colour. Releasing, with
        // colorBtnCheckEnable set, checks the button and restores the text colour.
        color.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertEquals(0xffff0000, color.textViews[ChangeColorButton.BOTTOM_INDEX].getCurrentTextColor());
        color.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertTrue(color.getChecked());
        assertNotEquals(0xffff0000, color.textViews[ChangeColorButton.BOTTOM_INDEX].getCurrentTextColor());
        // a press the parent takes away (cancel) leaves the check as it was
        color.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        color.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL));
        assertTrue(color.getChecked());
    }

    @Test
    public void rowsShowTheirTextsAndReportSelection() {
        SpinnerSelectItem spinnerRow = new SpinnerSelectItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "分辨率").addAttribute(R.attr.tip, "清晰度越高越费流量").build());
        host(spinnerRow, spinnerRow::onFinishInflate);
        assertEquals("分辨率", spinnerRow.getTitle().getText().toString());
        assertEquals(View.VISIBLE, spinnerRow.getTip().getVisibility());
        // The row wraps a Spinner, so an ordinary ArrayAdapter supplies its entries.
        spinnerRow.getSpinner().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"高清", "标清"}));
        final int[] chosen = {-1};
        spinnerRow.setOnItemSelectedListener((row, parent, child, index, id, touched) -> chosen[0] = index);
        // The selection is reported through the main looper, so the looper is idled before the
        // check.
        spinnerRow.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, chosen[0]);
        spinnerRow.setEnabled(false);
        // A disabled row shows its title in the line colour.
        assertEquals(activity.getResources().getColor(R.color.line_color), spinnerRow.getTitle().getCurrentTextColor());

        ItemSetLayout set = new ItemSetLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.left_title_text, "移动侦测").addAttribute(R.attr.main_layout, "@layout/funsdk_adapter_dlg_item_list").build());
        host(set, set::onFinishInflate);
        assertEquals("移动侦测", set.leftTitleView.getText().toString());
        assertTrue(set.mainLayout.findViewById(R.id.tv_content) != null);

        ListSelectItem<?, ?> item = host(new ListSelectItem<>(activity), null);
        item.setTitle("客厅");
        // Setting a tip shows the subtitle line with that text.
        item.setTip("sn0001");
        item.setRightText("在线状态:1");
        assertEquals("sn0001", ((TextView) item.findViewById(R.id.tvSubTitle)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.tvSubTitle).getVisibility());
    }

    @Test
    public void spinnerRowDisabledTwiceGetsItsColoursBack() {
        SpinnerSelectItem spinnerRow = new SpinnerSelectItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "分辨率").build());
        host(spinnerRow, spinnerRow::onFinishInflate);
        int enabledColor = spinnerRow.getTitle().getCurrentTextColor();
        // Two disables in a row must not record the disabled colour as the one to restore;
        // enabling must bring back the colour read before.
        spinnerRow.setEnabled(false);
        spinnerRow.setEnabled(false);
        spinnerRow.setEnabled(true);
        assertEquals(enabledColor, spinnerRow.getTitle().getCurrentTextColor());
    }

    @Test
    public void tabBarShowsSixOfSevenTitles() {
        XTabBar tabs = host(new XTabBar(activity, Robolectric.buildAttributeSet().build()), null);
        // Seven titles produce six views in titleLayout, so one title is left out.
        tabs.SetTitles(new String[]{"1", "2", "3", "4", "5", "6", "7"});
        assertEquals(6, ((ViewGroup) tabs.findViewById(R.id.titleLayout)).getChildCount());
    }

    @Test
    public void tabBarAndTitleBarReportTaps() {
        XTabBar tabs = new XTabBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.Text1, "实时").addAttribute(R.attr.Text2, "回放").build());
        host(tabs, null);
        final List<String> tapped = new ArrayList<>();
        tabs.setOnTabBarClickListener((bar, index, text) -> tapped.add(index + text));
        // Selected(1) reports index 1 and the second tab's text as if tapped, and the unselected
        // first tab shows white text.
        tabs.Selected(1);
        assertEquals(Arrays.asList("1回放"), tapped);
        assertEquals(0xffffffff, tabs.mTextViews[0].getCurrentTextColor());

        XTitleBar<?> title = host(new XTitleBar<>(activity), null);
        title.setTitleText("sn0001");
        title.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                tapped.add("back");
            }
        });
        // An anonymous listener with no methods compiles only because the interface declares no
        // abstract ones, so the right button's tap reaches no code of the test.
        title.setRightTvClick(new XTitleBar.OnRightClickListener() {
        });
        title.findViewById(R.id.iv_left).performClick();
        title.findViewById(R.id.tv_right).performClick();
        assertEquals("back", tapped.get(tapped.size() - 1));
        assertEquals("sn0001", ((TextView) title.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(tapped.contains("right"));
    }
}
