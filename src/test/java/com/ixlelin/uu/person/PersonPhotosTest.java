/*
 * Robolectric tests of the personal show list, PersonLifePhoto, and the life photos screen,
 * PersonPhoneActivity, against StubServer on a free local port. The server's images folder starts
 * with a.png, b.png and c.png. The tests follow photos through loading, deletion on the server
 * after a confirm dialog, upload of phone-local photos when the screen closes, and the user's life
 * photo string as it stands after the screen is paused. Before each test APPRestClient.SERVER_IP
 * is pointed at that server, so every app request in the test goes there.
 */
package com.ixlelin.uu.person;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixlelin.uu.Host;
import com.ixlelin.uu.R;
import com.ixlelin.uu.base.application.MyApplication;
import com.ixlelin.uu.common.asynhttp.service.APPRestClient;
import com.ixlelin.uu.common.util.CacheFileUtil;
import com.ixlelin.uu.util.Bimp;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import uustub.StubServer;

/** The personal show and the life photos against the stub of the app's server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonPhotosTest {
    private HttpServer server;
    /**
     * A fresh folder per test, named by nanoTime, so files deleted or uploaded in one test never
     * show up in another.
     */
    private File images;

    @Before
    public void startServer() throws Exception {
        images = new File("target/tmp/stub-images-" + System.nanoTime());
        // Port 0 takes a free port, and the real port is read back to build SERVER_IP.
        server = StubServer.http(0, images);
        // SERVER_IP is a static field, so it stays set until a later test sets it again, as the
        // slow server test does.
        APPRestClient.SERVER_IP = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Bimp.tempSelectBitmap.clear();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            // 60 by 40 images that the server hands out as images/a.png, images/b.png and
            // images/c.png.
            Host.png(new File(images, name), 60, 40);
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static boolean shows(ImageView view) {
        return view.getDrawable() != null;
    }

    /**
     * The latest dialog must ask exactly this question. Pressing its positive button and idling
     * the main looper lets the follow-up work of the click run before the test goes on.
     */
    private static void confirm(String question) {
        assertEquals(question, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void personalShowHasARowPerAlbumEntryFromServerOrPhone() throws Exception {
        // This file lies under CacheFileUtil.rootPath, so the second album entry is a phone path,
        // while the first is a path on the server.
        String local = Host.png(new File(CacheFileUtil.rootPath, "show.png"), 30, 30);
        // album is a comma-separated list with one list row per entry.
        Intent intent = new Intent().putExtra("album", "images/a.png," + local);
        PersonLifePhoto a = Robolectric.buildActivity(PersonLifePhoto.class, intent).setup().get();
        ListView list = a.findViewById(R.id.person_left_photo_listview);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        // Rows are built straight from the adapter with no recycled view. Both images must get
        // drawables: the first is loaded from the server and the second from disk.
        final ImageView server = (ImageView) adapter.getView(0, null, list).findViewById(R.id.person_left_photo_item_iamge);
        final ImageView phone = (ImageView) adapter.getView(1, null, list).findViewById(R.id.person_left_photo_item_iamge);
        Host.until(() -> shows(server) && shows(phone));
    }

    @Test
    public void lifePhotosShowFirstLargeAndTheRestInTheGridOrTheEmptyView() throws Exception {
        Host.login("7", "");
        PersonPhoneActivity a = Robolectric.buildActivity(PersonPhoneActivity.class).setup().get();
        // With no life photos, the empty view shows and the photo area is gone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.person_phone_nodate_linear).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.person_phone_linear).getVisibility());

        // The list is emptied again so the second screen starts from the new login alone.
        Bimp.tempSelectBitmap.clear();
        Host.login("7", "images/a.png,images/b.png,images/c.png");
        ActivityController<PersonPhoneActivity> screen = Robolectric.buildActivity(PersonPhoneActivity.class).setup();
        a = screen.get();
        assertEquals(View.GONE, a.findViewById(R.id.person_phone_nodate_linear).getVisibility());
        // With three photos, the first shows large and the grid holds the other two.
        assertEquals(2, ((GridView) a.findViewById(R.id.gridview)).getAdapter().getCount());
        final ImageView big = a.findViewById(R.id.image_big);
        Host.until(() -> shows(big));
        // When nothing was deleted, pausing leaves the stored string unchanged.
        screen.pause();
        assertEquals("images/a.png,images/b.png,images/c.png", MyApplication.getInstance().getUserInfo().getOBJECT().getUserLifePhoto());
    }

    @Test
    public void deletingFromGridAndLargeRemovesOnServerAndLeavingStoresTheRest() throws Exception {
        Host.login("7", "images/a.png,images/b.png,images/c.png");
        ActivityController<PersonPhoneActivity> screen = Robolectric.buildActivity(PersonPhoneActivity.class).setup();
        GridView grid = screen.get().findViewById(R.id.gridview);
        // Grid position 0 is b.png, because the first photo is shown large and the grid starts
        // with the second.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        confirm("是否删除该图片");
        // The server removes the file it was asked to delete, and the grid drops to one item.
        Host.until(() -> !new File(images, "b.png").exists());
        assertEquals(1, grid.getAdapter().getCount());

        // A click on the large image deletes a.png. c.png survives, and the photo area stays
        // visible.
        screen.get().findViewById(R.id.image_big).performClick();
        confirm("是否删除该图片");
        Host.until(() -> !new File(images, "a.png").exists());
        assertTrue(new File(images, "c.png").exists());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.person_phone_linear).getVisibility());

        screen.pause();
        assertEquals("images/c.png", MyApplication.getInstance().getUserInfo().getOBJECT().getUserLifePhoto());
    }

    @Test
    public void aDeleteTheServerRefusesShowsItsMessage() throws Exception {
        // gone.png was never in the images folder, so the server answers STATUS 1 with a message.
        // The screen shows that message unchanged as a toast.
        Host.login("7", "images/gone.png");
        PersonPhoneActivity a = Robolectric.buildActivity(PersonPhoneActivity.class).setup().get();
        a.findViewById(R.id.image_big).performClick();
        confirm("是否删除该图片");
        Host.until(() -> "no such photo: images/gone.png".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void closingUploadsLocalPhotosAndALaterDeleteRemovesThemOnTheServer() throws Exception {
        // A phone-local photo is added through resultPic, in the same way the crop screen sends it
        // back.
        final String local = Host.png(new File(CacheFileUtil.carmePaht, "shot.png"), 50, 50);
        Host.login("7", "images/c.png");
        ActivityController<PersonPhoneActivity> screen = Robolectric.buildActivity(PersonPhoneActivity.class).setup();
        screen.newIntent(new Intent().putExtra("resultPic", local));
        // c.png is shown large, so the grid holds only the new local photo.
        assertEquals(1, ((GridView) screen.get().findViewById(R.id.gridview)).getAdapter().getCount());
        // Closing the screen uploads the local file. When the upload is done, the selection list
        // is empty and getDelMap maps the local path to the name the server gave.
        screen.pause().stop().destroy();
        Host.until(() -> Bimp.tempSelectBitmap.isEmpty() && MyApplication.getInstance().getDelMap().containsKey(local));
        String stored = MyApplication.getInstance().getDelMap().get(local);
        File onServer = new File(images, stored.substring("images/".length()));
        // The bytes match exactly, so the multipart upload carried the file unchanged.
        assertArrayEquals(Files.readAllBytes(new File(local).toPath()), Files.readAllBytes(onServer.toPath()));
        // The uploaded name is appended after c.png, separated by a comma.
        assertEquals("images/c.png," + stored, MyApplication.getInstance().getUserInfo().getOBJECT().getUserLifePhoto());

        // The user is logged in with the local path itself. The delete must still reach the server
        // under the uploaded name from getDelMap, because the server deletes only images/ names.
        Host.login("7", local);
        PersonPhoneActivity again = Robolectric.buildActivity(PersonPhoneActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        again.findViewById(R.id.image_big).performClick();
        confirm("是否删除该图片");
        Host.until(() -> !onServer.exists());
        assertTrue(Bimp.tempSelectBitmap.isEmpty());
    }

    @Test
    public void reopeningWhileTheLastUploadRunsKeepsTheNewScreensPhotos() throws Exception {
        // This server holds every request until answer completes, and then always reports success
        // with images/late.png. That keeps the closed screen's upload running while the next
        // screen opens.
        CompletableFuture<Void> answer = new CompletableFuture<>();
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            answer.join();
            exchange.getRequestBody().readAllBytes();
            byte[] body = "{\"STATUS\":\"0\",\"OBJECT\":\"images/late.png\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        slow.start();
        APPRestClient.SERVER_IP = "http://127.0.0.1:" + slow.getAddress().getPort() + "/";
        String local = Host.png(new File(CacheFileUtil.carmePaht, "late.png"), 50, 50);
        Host.login("7", "images/c.png");
        ActivityController<PersonPhoneActivity> screen = Robolectric.buildActivity(PersonPhoneActivity.class).setup();
        screen.newIntent(new Intent().putExtra("resultPic", local));
        screen.pause().stop().destroy();
        // The new screen opens before the upload has an answer.
        Robolectric.buildActivity(PersonPhoneActivity.class).setup();
        answer.complete(null);
        Host.until(() -> MyApplication.getInstance().getDelMap().containsKey(local));
        // The late answer must not empty the shared list: the two entries the new screen holds
        // stay there.
        assertEquals(2, Bimp.tempSelectBitmap.size());
        // Only this server is stopped here; stopServer stops the one from setup.
        slow.stop(0);
    }
}
