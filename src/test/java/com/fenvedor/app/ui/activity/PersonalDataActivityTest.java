/*
 * Robolectric tests for the personal data screen. The avatar is picked through the picture picker,
 * loaded in the background and shown cropped square, and clicking it then opens the preview. The
 * nickname is edited in an input dialog, where cancel keeps the old value. The address is chosen
 * on three linked wheels for province, city and area. await polls the looper for background work,
 * spin turns a wheel so its listener fires, and bitmapOf reads the avatar's current bitmap.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenvedor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {

    /** Runs the main looper until the image loader's background work has landed. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of a 20 ms sleep plus running main-looper tasks, about five seconds.
        // The test fails if the condition still does not hold.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Turns the wheel as a user does, so that its listener hears it. */
    private static void spin(NumberPicker picker, int value) {
        // NumberPicker.setValue does not notify the change listener. The private setValueInternal
        // with true does, and that is what refills the dependent wheels.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    private static Bitmap bitmapOf(PersonalDataActivity page) {
        // Returns null while the drawable is not a bitmap, for example before anything has been
        // loaded.
        return page.avatarView.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) page.avatarView.getDrawable()).getBitmap() : null;
    }

    @Test
    public void avatarIsPickedShownInACircleAndPreviewed() throws Exception {
        PersonalDataActivity page = Robolectric.setupActivity(PersonalDataActivity.class);
        // The placeholder is kept so the later wait can tell when the picked picture replaces it.
        await(() -> bitmapOf(page) != null);
        Bitmap placeholder = bitmapOf(page);

        page.avatarView.performClick();
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectActivity.class.getName(), picker.getComponent().getClassName());

        File picture = File.createTempFile("avatar", ".png");
        // The picture is 40 by 20, and the avatar comes back 20 by 20, the shorter side.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(picture.getPath()));
        // Returns the picked path under "picture", as the picker does on success.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picture", paths));
        await(() -> bitmapOf(page) != placeholder && bitmapOf(page) != null);
        assertEquals(20, bitmapOf(page).getWidth());
        assertEquals(20, bitmapOf(page).getHeight());

        // With a picture set, clicking the avatar opens the preview with the same path list.
        page.avatarView.performClick();
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(paths, preview.getStringArrayListExtra("picture"));
    }

    @Test
    public void nameDialogConfirmSetsTheNameAndCancelKeepsIt() {
        PersonalDataActivity page = Robolectric.setupActivity(PersonalDataActivity.class);
        page.nameBar.performClick();
        // The name row opens an input dialog titled 请输入昵称. Confirm closes it and puts the typed
        // name in the row's right text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请输入昵称", ((TextView) dialog.findViewById(R.id.tv_input_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText("小明");
        dialog.findViewById(R.id.tv_input_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("小明", page.nameBar.getRightText());

        page.nameBar.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Reopening shows the current name as the dialog content. Cancel closes it, and the name
        // stays 小明 although 小红 was typed.
        assertEquals("小明", ((TextView) dialog.findViewById(R.id.tv_input_content)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText("小红");
        dialog.findViewById(R.id.tv_input_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("小明", page.nameBar.getRightText());
    }

    @Test
    public void addressPickerOpensAtGuangzhouAndConfirmSetsTheJoinedAddress() {
        PersonalDataActivity page = Robolectric.setupActivity(PersonalDataActivity.class);
        // The default address, 广东省广州市天河区, also decides where the wheels open.
        assertEquals("广东省广州市天河区", page.addressBar.getRightText());
        page.addressBar.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker province = dialog.findViewById(R.id.np_address_province);
        NumberPicker city = dialog.findViewById(R.id.np_address_city);
        NumberPicker area = dialog.findViewById(R.id.np_address_area);
        assertEquals("广东省", province.getDisplayedValues()[province.getValue()]);
        assertEquals("广州市", city.getDisplayedValues()[city.getValue()]);
        // Index 2 on the area wheel is 海珠区 here. setValue does not notify, but confirm still picks
        // up the wheel's current value.
        area.setValue(2);
        dialog.findViewById(R.id.tv_address_confirm).performClick();
        // Confirm joins the three selected names with no separator.
        assertEquals("广东省广州市海珠区", page.addressBar.getRightText());

        page.addressBar.performClick();
        dialog = ShadowDialog.getLatestDialog();
        province = dialog.findViewById(R.id.np_address_province);
        city = dialog.findViewById(R.id.np_address_city);
        area = dialog.findViewById(R.id.np_address_area);
        // Spinning province to index 2 and city to 1 refills the area wheel with two areas.
        // Confirm then takes the one at the top, 海曙区.
        spin(province, 2);
        spin(city, 1);
        assertEquals(Arrays.asList("海曙区", "江北区"), Arrays.asList(area.getDisplayedValues()));
        dialog.findViewById(R.id.tv_address_confirm).performClick();
        assertEquals("浙江省宁波市海曙区", page.addressBar.getRightText());
    }
}
