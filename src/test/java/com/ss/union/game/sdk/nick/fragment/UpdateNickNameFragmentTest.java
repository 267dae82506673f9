/*
 * Drives the nickname dialog in its update mode and its visitor mode, clicking its views by
 * resource name and reading the toast that each confirm leaves. The helpers confirm() and back()
 * act on the dialog field, so each test first assigns that field from screen(). Listener calls
 * land in heard in arrival order, and both tests assert that list as a whole.
 */
package com.ss.union.game.sdk.nick.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.SdkTestCase;
import com.ss.union.game.sdk.account.callback.INickNameUpdate;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.core.account.cache.AccountCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class UpdateNickNameFragmentTest extends SdkTestCase {
    private final List<String> heard = new ArrayList<>();
    private final INickNameUpdate listener = new INickNameUpdate() {
        @Override
        public void onSuccess(String nickName) {
            heard.add("updated " + nickName);
        }

        @Override
        public void onFail(int code, String message) {
            heard.add(code + " " + message);
        }
    };
    private UpdateNickNameFragment dialog;

    private TextView view(String id) {
        return dialog.findViewByName(id);
    }

    /**
     * Only an ACTION_UP back key goes to the dialog's window, with no matching ACTION_DOWN.
     */
    private void back() {
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Types the name, confirms, and returns the toast shown. */
    private String confirm(String name) {
        // Clearing the toasts first means the wait below ends only on a toast from this confirm,
        // not on one left over from an earlier step.
        ShadowToast.reset();
        view("lg_input_nick_et").setText(name);
        click(dialog, "lg_nick_name_confirm");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void updateModeChangesTheNameOrReportsTheRefusal() {
        // In update mode the dialog shows the update title and a close button, and the field
        // starts with the signed-in user's name 老玩家.
        UpdateNickNameFragment.showDialogWithUpdate(4, listener);
        dialog = screen(UpdateNickNameFragment.class, true);
        assertEquals(ResourceUtils.getString("lg_nick_name_update"), view("lg_nick_name_title_tv").getText().toString());
        assertEquals(View.VISIBLE, dialog.findView("lg_nick_name_close_iv").getVisibility());
        assertEquals("老玩家", view("lg_input_nick_et").getText().toString());

        click(dialog, "lg_nick_name_random_btn");
        await(() -> !view("lg_input_nick_et").getText().toString().equals("老玩家"));
        assertTrue(view("lg_input_nick_et").getText().toString().matches("玩家\\d{4}"));

        // nanoTime() % 100000 leaves at most five digits, so the name has at most seven
        // characters, such as 新名12345, which fits the seven the field keeps.
        String name = "新名" + System.nanoTime() % 100000;
        assertEquals(ResourceUtils.getString("lg_update_success"), confirm(name));
        screen(UpdateNickNameFragment.class, false);
        assertEquals(name, user.nick_name);

        // Saving a second user with another open_id and then confirming the same name again gives
        // code 20001 with the toast 昵称已被占用, and that user's name 另一个 stays as it was.
        AccountCache.User other = new AccountCache.User();
        other.open_id = "other-" + System.nanoTime();
        other.nick_name = "另一个";
        AccountCache.save(other);
        UpdateNickNameFragment.showDialogWithUpdate(4, listener);
        dialog = screen(UpdateNickNameFragment.class, true);
        assertEquals("昵称已被占用", confirm(name));
        assertEquals("另一个", other.nick_name);
        assertEquals(List.of("updated " + name, "20001 昵称已被占用"), heard);
        back();
        screen(UpdateNickNameFragment.class, false);
    }

    @Test
    public void visitorModeChecksTheNameAndKeepsTheDialogOnBack() {
        user.is_visitor = true;
        UpdateNickNameFragment.showDialog(1, () -> heard.add("closed"));
        dialog = screen(UpdateNickNameFragment.class, true);
        assertEquals(View.GONE, dialog.findView("lg_nick_name_close_iv").getVisibility());
        assertEquals(ResourceUtils.getString("lg_nick_name_update_visitor_description"),
                view("lg_nick_name_update_description_tv").getText().toString());
        assertEquals("老玩家", view("lg_input_nick_et").getText().toString());

        // An empty name gives the lg_nick_warning toast and leaves the confirm button disabled,
        // while a_b gives the combination-rule toast instead.
        assertEquals(ResourceUtils.getString("lg_nick_warning"), confirm(""));
        assertFalse(view("lg_nick_name_confirm").isEnabled());
        assertEquals(ResourceUtils.getString("lg_nick_name_combination_rule"), confirm("a_b"));
        // An eight-character entry is cut to its first seven characters as it is typed.
        view("lg_input_nick_et").setText("一二三四五六七八");
        assertEquals("一二三四五六七", view("lg_input_nick_et").getText().toString());

        // In visitor mode back leaves the dialog resumed and the close callback unfired, so only a
        // successful name ends the dialog and adds closed.
        back();
        idle();
        assertTrue(dialog.isResumed());
        assertEquals(ResourceUtils.getString("lg_update_success"), confirm("游客" + System.nanoTime() % 100000));
        screen(UpdateNickNameFragment.class, false);
        assertEquals(List.of("closed"), heard);
    }
}
