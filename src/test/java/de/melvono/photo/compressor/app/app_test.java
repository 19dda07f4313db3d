/*
 * Robolectric tests for the launcher grid, the adapter's rows, and the photo viewer's share,
 * delete and exit buttons. Each test writes real PNG files with photo, opens screens through
 * Robolectric and drives the main looper by hand. loaded polls until Glide has set a drawable,
 * because image loading finishes off the test thread. The launcher test reads the adapter's
 * spacecraft list and the started intents to check which file a tap opens, and that a delete in
 * the viewer shrinks the list on resume.
 */
package de.melvono.photo.compressor.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.*;
import android.widget.ImageView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import de.melvono.photo.compressor.app.adapter.one_adapter;
import de.melvono.photo.compressor.app.entities.photo_data;
import java.io.*;
import java.lang.reflect.Field;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

// The README's start command runs the launcher test.
@RunWith(RobolectricTestRunner.class)
public class app_test {

    // A small PNG in the app's photo folder, the one the launcher lists.
    static File photo(String name) throws Exception {
        // Each test has its own storage folder, but FileProvider keeps the first one's roots.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so reflection has to open it. Clearing the static map makes
        // FileProvider read this test's storage root instead of an earlier test's.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 4 by 4 ARGB bitmap saved as PNG at quality 100 gives Glide a real image to decode.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    // Waits until Glide has put the picture into the view.
    static void loaded(ImageView v) throws Exception {
        // Runs at most 200 rounds of idling the looper and sleeping 25 ms, about five seconds in
        // all, before the assert fails.
        for (int i = 0; i < 200 && v.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull(v.getDrawable());
    }

    // The viewer as one_adapter opens it.
    static deatail_photo open(File f) {
        // The viewer reads a name extra and a photo extra that holds the file URI as a string.
        Intent i = new Intent().putExtra("name", f.getName()).putExtra("photo", Uri.fromFile(f).toString());
        return Robolectric.buildActivity(deatail_photo.class, i).setup().get();
    }

    @Test
    public void launcherListsThePhotosAndATapOpensTheViewerOnThatFile() throws Exception {
        photo("a.png");
        photo("b.png");
        Context app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent must resolve to main_activity, which shows it is the manifest's
        // launcher entry.
        assertEquals(main_activity.class.getName(), start.getComponent().getClassName());
        ActivityController<main_activity> launcher = Robolectric.buildActivity(main_activity.class, start).setup();
        RecyclerView list = launcher.get().findViewById(R.id.list);
        // Idling lets RecyclerView lay out its rows before they are counted and their holders
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());

        // The URI of row 0 is taken from the adapter's own list, because listFiles gives no set
        // order.
        String tapped = ((one_adapter) list.getAdapter()).spacecraft.get(0).getImageURL().toString();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(tapped, open.getStringExtra("photo"));
        // Deleted in the viewer, the photo is gone from the list when it shows again.
        Robolectric.buildActivity(deatail_photo.class, open).setup().get().findViewById(R.id.delete).performClick();
        assertFalse(new File(Uri.parse(tapped).getPath()).exists());
        // Pausing and resuming runs onResume again, which rebuilds the adapter from the folder.
        launcher.pause().resume();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void listShowsThumbnailsAndAdRowsAndHighlightsTheSelected() throws Exception {
        main_activity a = Robolectric.buildActivity(main_activity.class).setup().get();
        photo_data selected = new photo_data("a.png", Uri.fromFile(photo("a.png")), "image");
        photo_data other = new photo_data("b.png", Uri.fromFile(photo("b.png")), "image");
        RecyclerView list = a.findViewById(R.id.list);
        // A third row with type "Image" rather than "image" and no URI is expected to become an ad
        // row at position 2.
        list.setAdapter(new one_adapter(a, Arrays.asList(selected, other, new photo_data("ad", null, "Image")),
                new ArrayList<>(Arrays.asList(selected))));
        shadowOf(Looper.getMainLooper()).idle();
        one_adapter.Postholder first = (one_adapter.Postholder) list.findViewHolderForAdapterPosition(0);
        one_adapter.Postholder second = (one_adapter.Postholder) list.findViewHolderForAdapterPosition(1);
        loaded(first.imageView);
        // Only the row that is in the selection list gets the accent background; the other photo
        // row stays white.
        assertEquals(a.getColor(R.color.colorAccent), ((ColorDrawable) first.rel.getBackground()).getColor());
        assertEquals(a.getColor(R.color.white), ((ColorDrawable) second.rel.getBackground()).getColor());
        assertTrue(list.findViewHolderForAdapterPosition(2) instanceof one_adapter.Adsholder);
    }

    @Test
    public void viewerShowsThePhotoAndSharesItsContentUri() throws Exception {
        deatail_photo a = open(photo("a.png"));
        loaded(a.findViewById(R.id.myZoomageView));
        a.findViewById(R.id.share).performClick();
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared URI is a FileProvider content URI under the photos path, not the file URI the
        // viewer was opened with.
        assertEquals(Uri.parse("content://de.melvono.photo.compressor.app.fileprovider/photos/a.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void viewerDeleteClosesOnlyWhenTheFileIsGoneAndExitCloses() throws Exception {
        File f = photo("a.png");
        deatail_photo a = open(f);
        a.findViewById(R.id.delete).performClick();
        assertFalse(f.exists());
        assertEquals("the file was deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        ShadowToast.reset();
        // When the now-missing file is opened again, delete shows no toast and leaves the viewer
        // open.
        a = open(f);
        a.findViewById(R.id.delete).performClick();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(a.isFinishing());

        // A folder that isn't empty can't be deleted, even by root.
        File dir = new File(f.getParent(), "dir");
        // mkdirs creates dir with a subfolder b inside it, so dir is not empty and File.delete
        // fails on it.
        new File(dir, "b").mkdirs();
        a = open(dir);
        a.findViewById(R.id.delete).performClick();
        assertEquals("the file not deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.exit).performClick();
        assertTrue(a.isFinishing());
    }
}
