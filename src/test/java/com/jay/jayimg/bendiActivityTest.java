/*
 * Drives bendiActivity under Robolectric against a fake media provider that answers the gallery
 * query with the path of a temporary red PNG. setUp clicks the load button and keeps the
 * activity-for-result it starts. Each test then feeds a result back, or calls onActivityResult
 * directly, and checks the image view, the wallpaper button's visibility, the ad banners, or the
 * wallpaper recorded by WallpaperManager's shadow. Native graphics mode gives Bitmap real
 * encoding, decoding and pixels, so the tests can assert sizes and colors.
 */
package com.jay.jayimg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.appx.BDBannerAd;
import com.baidu.mobads.AdView;
import com.miritec.axiaocaoqingqing.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class bendiActivityTest {
    /** The host's gallery: one row whose DATA column is the picture's path, or, with no path, {@code unreadable}. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the tests after the provider is created; while it is null, query hands back
         * unreadable unchanged, even when that is null.
         */
        String path;
        Cursor unreadable;

        @Override public boolean onCreate() { return true; }
        /**
         * The uri, selection, arguments and order are all ignored. The row holds one value, so
         * MatrixCursor.addRow throws for any projection that is not exactly one column wide.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (path == null) return unreadable;
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The id 7 has no meaning of its own, because Gallery answers every uri with the same row.
     */
    private static final Uri PICKED = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7);

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private Gallery gallery;
    private bendiActivity activity;
    private ShadowActivity.IntentForResult pick;

    @Before
    public void setUp() throws Exception {
        // A 40x30 all-red PNG goes into a TemporaryFolder file, which is deleted after each test,
        // so the activity has a real path to decode.
        File png = folder.newFile("picked.png");
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The authority "media" is the one MediaStore URIs use, so resolving PICKED reaches this
        // Gallery instead of the platform provider.
        gallery = Robolectric.buildContentProvider(Gallery.class).create("media").get();
        gallery.path = png.getPath();
        // setupActivity runs create, start and resume before the click. pick is null if the click
        // started nothing for result.
        activity = Robolectric.setupActivity(bendiActivity.class);
        activity.findViewById(R.id.buttonLoadPicture).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * receiveResult routes the answer to onActivityResult with the request code recorded for
     * pick.intent. Idling the main looper then runs anything posted while it was handled, so
     * assertions see the finished state.
     */
    private void answerPick(int resultCode) {
        shadowOf(activity).receiveResult(pick.intent, resultCode, new Intent().setData(PICKED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensFromLauncher() {
        // The intent is limited to this app's package, so the resolved entry must be the
        // manifest's launcher activity.
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo entry = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(bendiActivity.class.getName(), entry.activityInfo.name);

        // This is a fresh instance started with the launch intent, separate from the one setUp
        // created.
        Activity screen = Robolectric.buildActivity(bendiActivity.class,
                launch.setClassName(app, entry.activityInfo.name)).setup().get();
        // Before any pick the wallpaper button is hidden, and each ad container's first child must
        // be the stub banner.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.buttonSetback).getVisibility());
        assertTrue(((ViewGroup) screen.findViewById(R.id.appx_banner_container)).getChildAt(0) instanceof BDBannerAd);
        assertTrue(((ViewGroup) screen.findViewById(R.id.baidu_banner)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void loadPictureAsksTheGalleryForAnImage() {
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The next test sends request code 1 + 1 = 2 as an unrelated request.
        assertEquals(1, pick.requestCode);
    }

    @Test
    public void pickedPictureIsShownWithTheWallpaperButton() {
        answerPick(Activity.RESULT_OK);
        // The decoded bitmap keeps the file's 40x30 size, so its center (20, 15) must be red.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgView)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(20, 15));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonSetback).getVisibility());
    }

    @Test
    public void cancelledPickOrOtherRequestChangesNothing() {
        answerPick(Activity.RESULT_CANCELED);
        // A RESULT_OK under a request code the activity did not ask for must be ignored just like
        // the cancel.
        activity.onActivityResult(pick.requestCode + 1, Activity.RESULT_OK, new Intent().setData(PICKED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ImageView) activity.findViewById(R.id.imgView)).getDrawable());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.buttonSetback).getVisibility());
    }

    @Test
    public void pickWithNoCursorRowOrPathColumnChangesNothing() {
        // This cursor has a row but no DATA column.
        MatrixCursor noPathColumn = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
        noPathColumn.addRow(new Object[] {7});
        gallery.path = null;
        // There are three unusable answers: no cursor, a DATA cursor with no rows, and the
        // _ID-only row above. Each must leave the image empty and the button hidden.
        for (Cursor answer : new Cursor[] {null, new MatrixCursor(new String[] {MediaStore.Images.Media.DATA}), noPathColumn}) {
            gallery.unreadable = answer;
            activity.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(PICKED));
            assertNull(((ImageView) activity.findViewById(R.id.imgView)).getDrawable());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.buttonSetback).getVisibility());
        }
    }

    @Test
    public void setWallpaperUsesThePictureAtTheViewsSizeAndCloses() {
        answerPick(Activity.RESULT_OK);
        activity.findViewById(R.id.buttonSetback).performClick();
        View view = activity.findViewById(R.id.imgView);
        // Reads back the bitmap the shadow recorded as the system wallpaper.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The picture is scaled to the image view's laid-out size, not kept at 40x30, so the
        // view's center pixel must be red.
        assertEquals(view.getWidth(), wallpaper.getWidth());
        assertEquals(view.getHeight(), wallpaper.getHeight());
        assertEquals(Color.RED, wallpaper.getPixel(view.getWidth() / 2, view.getHeight() / 2));
        assertTrue(activity.isFinishing());
    }
}
