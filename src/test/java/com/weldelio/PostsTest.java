/*
 * Exercises a stylist's albums (微专辑), hair-show works and circle posts (发友圈) against the running
 * backend, through chains of screens built one at a time with Robolectric. Each step takes the
 * intent the previous screen started, through next, and builds the new activity from it; next
 * discards intents of other classes. Results from screens started for a result are handed back by
 * hand. texts gathers the visible text of a view tree, and most checks are substring matches on
 * that text. Picture picking is simulated by returning file or content Uris to the picker intent,
 * and Gallery maps media Uris to files through its static PATHS list. Tests that point
 * DHotelRestClient.BASE_URL at an unreachable address restore it in a finally block.
 */
package com.weldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.activity.ContentActivity;
import com.weldelio.activity.DarenXiuActivity;
import com.weldelio.activity.EnjoyDetailActivity;
import com.weldelio.activity.EveryOneHairStyleActivity;
import com.weldelio.activity.FaYouQuanActivity;
import com.weldelio.activity.FaYouQuanDetailActivity;
import com.weldelio.activity.HairStyleLoginActivity;
import com.weldelio.activity.HuDongActivity;
import com.weldelio.activity.IndexLoginActivity;
import com.lordenor.activity.HairDetailActivity;
import com.lordenor.activity.MineCommentActivity;
import com.lordenor.activity.MineFyouqActivity;
import com.lordenor.activity.MinePageActivity;
import com.lordenor.activity.MingshiXiuActivity;
import com.lordenor.activity.MsxHairShowActivity;
import com.weldelio.activity.MeifaDetailActivity;
import com.weldelio.activity.MeisewokanxingActivity;
import com.weldelio.activity.MiShuActivity;
import com.weldelio.activity.ModermActivity;
import com.weldelio.activity.WeiZhuanJiDetailActivity;
import com.weldelio.activity.PublishActivity;
import com.weldelio.activity.PublishActivity2;
import com.weldelio.activity.PublishCutActivity;
import com.weldelio.activity.WeiZhuanJiActivity;
import com.weldelio.activity.StylistSecretaryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 17: a stylist's posts (发友圈) with pictures, comments, likes and deletion. */
public class PostsTest extends AppTestBase {

	/** Signs in through the role screen and the stylist login; returns the secretary home. */
	static StylistSecretaryActivity signInStylist(String mobile, String pwd) {
		// The role screen's hairstylist button starts the stylist login, and that intent builds
		// the login screen.
		IndexLoginActivity index = Robolectric.buildActivity(IndexLoginActivity.class).setup().get();
		index.findViewById(R.id.hairstylist).performClick();
		HairStyleLoginActivity login = Robolectric
				.buildActivity(HairStyleLoginActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.userName)).setText(mobile);
		((EditText) login.findViewById(R.id.passWord)).setText(pwd);
		login.findViewById(R.id.submitButton).performClick();
		// The login screen finishing is taken as sign-in having succeeded, after which the
		// secretary intent is read from it.
		waitFor(login::isFinishing);
		return Robolectric.buildActivity(StylistSecretaryActivity.class, next(login, StylistSecretaryActivity.class))
				.setup().get();
	}

	/** The next activity the screen started of the given class (others, like the update check, are passed over). */
	static Intent next(Activity from, Class<?> c) {
		// Consumes started intents in order until one targets the class. Every skipped intent is
		// lost to later calls, and null comes back when the queue runs out without a match.
		Intent i;
		do {
			i = shadowOf(from).getNextStartedActivity();
		} while (i != null && !i.getComponent().getClassName().equals(c.getName()));
		return i;
	}

	static <T extends Activity> T open(Activity from, Class<T> c) {
		// Builds and fully sets up the activity from the next intent this screen started for that
		// class.
		return Robolectric.buildActivity(c, next(from, c)).setup().get();
	}

	/** All texts the view tree shows. */
	static String texts(View v) {
		// Only visible views count, and a hidden group hides its whole subtree. Each TextView,
		// including Buttons and EditTexts, adds its text plus a newline in depth-first order; a
		// row showing (1), 评论 and (2) yields "(1)\n评论\n(2)\n", the form checked after a like.
		StringBuilder sb = new StringBuilder();
		if (v.getVisibility() == View.VISIBLE) {
			if (v instanceof TextView) {
				sb.append(((TextView) v).getText()).append('\n');
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					sb.append(texts(((ViewGroup) v).getChildAt(i)));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Identical to texts; it exists so the View and Activity overloads read alike.
	 */
	static String shown(View v) {
		return texts(v);
	}

	/**
	 * Starts from the window's decor view, so everything in the window is read, not only the
	 * content view.
	 */
	static String shown(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** Picks the given list item of the latest dialog. */
	static void pickItem(int which) {
		// Acts on whichever AlertDialog was shown last, so the click that opens the dialog must
		// come just before.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(d).clickOnItem(which);
	}

	static void clickPositive() {
		// Confirms the most recent AlertDialog; used after each delete click.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Picks a picture from the gallery and hands the cropped one back, as PublishCutActivity asks. */
	static void pickCroppedPicture(Activity a, int slot) {
		// Two results are handed back in order. First the picker result, a fixed media Uri, after
		// which the app starts the crop activity, checked by its action. Then the crop result,
		// carrying a 30x30 bitmap in the "data" extra.
		a.findViewById(slot).performClick();
		pickItem(0);
		Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
	}

	/** A picture file (a 40x40 PNG). */
	static Uri pictureFile(java.awt.Color color) throws Exception {
		// Writes a fresh 40x40 RGB PNG to a temporary file on each call, so every picture is a
		// separate file. The returned Uri uses the file scheme.
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
		img.getGraphics().setColor(color);
		img.getGraphics().fillRect(0, 0, 40, 40);
		java.io.File f = java.io.File.createTempFile("picture", ".png");
		javax.imageio.ImageIO.write(img, "png", f);
		return Uri.fromFile(f);
	}

	/** The phone's gallery (media store): a picked picture's content Uri gives its file path in _data. */
	public static class Gallery extends android.content.ContentProvider {
		/**
		 * Shared by every test in the JVM; a picture's index in this list is its media id.
		 */
		static final java.util.List<String> PATHS = new java.util.ArrayList<String>();

		/** Puts a new picture file into the gallery and returns its content Uri. */
		static Uri add(java.awt.Color color) throws Exception {
			PATHS.add(pictureFile(color).getPath());
			// The id is the new last index. The first add gives size 1, so the Uri ends in /0,
			// which query maps back to PATHS.get(0).
			return Uri.parse("content://media/external/images/media/" + (PATHS.size() - 1));
		}

		@Override
		public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Answers any query with one row that holds only the _data column, whatever projection
			// or selection is passed. A last segment that is not a number, or is past the end of
			// the list, throws.
			android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { PATHS.get(Integer.parseInt(uri.getLastPathSegment())) });
			return c;
		}

		/**
		 * The remaining provider methods report success on create, image/png for every type, and
		 * change nothing on insert, delete or update.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return "image/png"; }
		public Uri insert(Uri uri, android.content.ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
	}

	/** A document source: a picked picture's content Uri gives its name, but no file path (_data). */
	public static class Documents extends Gallery {
		@Override
		public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Answers with a display name only, so code that looks up the _data column gets no
			// file path from this source.
			android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] { android.provider.OpenableColumns.DISPLAY_NAME });
			c.addRow(new Object[] { "picture.png" });
			return c;
		}
	}

	@Test
	public void stylistPublishesAnAlbumShownInTheAlbumListAndTheHairShow() throws Exception {
		// Signs in with the seeded stylist account; its secretary grid leads to every screen this
		// test uses.
		StylistSecretaryActivity home = signInStylist("13800000001", "123456");
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		// Grid position 3 opens MiShuActivity, whose yuyue button leads to the album list.
		grid.performItemClick(null, 3, 3);
		MiShuActivity secretary = open(home, MiShuActivity.class);
		secretary.findViewById(R.id.yuyue).performClick();
		WeiZhuanJiActivity albums = open(secretary, WeiZhuanJiActivity.class);
		// The seeded album appearing means the list has finished its first load.
		waitFor(() -> shown(albums).contains("韩式短发专辑"));

		// The nanoTime suffix keeps the title unique, so checks cannot match albums other runs
		// left on the backend.
		String title = "秋季卷发专辑" + System.nanoTime();
		PublishActivity2 publish = newAlbum(albums, title, "三款适合秋天的卷发");
		for (int slot : new int[] { R.id.getImage1, R.id.getImage2, R.id.getImage3 }) {
			pickPicture(publish, slot, java.awt.Color.ORANGE);
		}
		// One picture in each of the three slots, which the detail's pager later counts.
		publishAlbum(albums, publish, title);

		ListView list = (ListView) albums.findViewById(R.id.app_List);
		// The new album is expected at position 1, not 0.
		shadowOf(list).performItemClick(1);
		WeiZhuanJiDetailActivity detail = open(albums, WeiZhuanJiDetailActivity.class);
		waitFor(() -> shown(detail).contains("三款适合秋天的卷发"));
		ViewPager pager = (ViewPager) detail.findViewById(R.id.menu_for_scenic_vp);
		assertEquals(3, pager.getAdapter().getCount());
		detail.findViewById(R.id.con).performClick();
		ContentActivity comment = open(detail, ContentActivity.class);
		((EditText) comment.findViewById(R.id.content)).setText("第二款最好看");
		comment.findViewById(R.id.send).performClick();
		waitFor(comment::isFinishing);
		// Robolectric does not pass a finished activity's result to the activity that started it.
		// The detail's pending for-result intent is therefore answered by hand with the comment
		// screen's result code.
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
				shadowOf(comment).getResultCode(), null);
		waitFor(() -> shown(detail).contains("第二款最好看"));

		// 摩登圈: its 淘时尚 tab lists the looks and opens one; in its 名师秀 tab the album is among the
		// stylist's works (发型秀) and opens there.
		grid.performItemClick(null, 2, 2);
		ModermActivity moderm = open(home, ModermActivity.class);
		TabHost tabs = moderm.getTabHost();
		// Each tab's activity is built separately from the intent held by its TabHost spec.
		MeisewokanxingActivity fashion = Robolectric.buildActivity(MeisewokanxingActivity.class,
				shadowOf(shadowOf(tabs).getSpecByTag("淘时尚")).getContentAsIntent()).setup().get();
		waitFor(() -> shown(fashion).contains("暖棕色长卷发"));
		shadowOf((ListView) fashion.findViewById(R.id.app_List)).performItemClick(1);
		assertTrue(shown(open(fashion, EnjoyDetailActivity.class)).contains("暖棕色显白，适合偏黄的肤色。"));
		MingshiXiuActivity show = Robolectric.buildActivity(MingshiXiuActivity.class,
				shadowOf(shadowOf(tabs).getSpecByTag("名师秀")).getContentAsIntent()).setup().get();
		waitFor(() -> shown(show).contains("王晓峰"));
		ListView stylists = (ListView) show.findViewById(R.id.app_List);
		shadowOf(stylists).performItemClick(1);
		ActivityController<MsxHairShowActivity> hairShow = Robolectric.buildActivity(MsxHairShowActivity.class,
				next(show, MsxHairShowActivity.class)).setup();
		MsxHairShowActivity works = hairShow.get();
		ListView workList = (ListView) works.findViewById(R.id.zmx_msxhairshow_pplistv);
		// Waits until more than three works have loaded before opening position 1.
		waitFor(() -> workList.getAdapter().getCount() > 3);
		shadowOf(workList).performItemClick(1);
		MeifaDetailActivity work = open(works, MeifaDetailActivity.class);
		assertTrue(shown(work).contains("三款适合秋天的卷发"));
		assertEquals(3, ((ViewPager) work.findViewById(R.id.menu_for_scenic_vp)).getAdapter().getCount());
		// Its 添加 (发布到发型秀) publishes a hair-show work only: listed here, not among the albums.
		int shownWorks = workList.getAdapter().getCount();
		works.findViewById(R.id.right_btn).performClick();
		PublishActivity2 showWork = open(works, PublishActivity2.class);
		String workTitle = "发型秀作品" + System.nanoTime();
		((EditText) showWork.findViewById(R.id.pub_title)).setText(workTitle);
		((EditText) showWork.findViewById(R.id.editText1)).setText("侧分短发");
		pickPicture(showWork, R.id.getImage1, java.awt.Color.BLUE);
		showWork.findViewById(R.id.right_btn).performClick();
		waitFor(showWork::isFinishing);
		// This publish screen's result is not handed back, so onRefresh reloads the list directly.
		works.onRefresh();
		waitFor(() -> workList.getAdapter().getCount() == shownWorks + 1);
		hairShow.pause().stop().destroy(); // back: its requests carry the signed-in user again

		// Deleted from the album list, it is gone after the reload.
		shadowOf(list).populateItems();
		list.getChildAt(1).findViewById(R.id.delect).performClick();
		clickPositive();
		// The seeded album still shows while both the deleted album and the hair-show work are
		// absent, so the work was never in the album list.
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && shown(albums).contains("韩式短发专辑")
				&& !shown(albums).contains(title) && !shown(albums).contains(workTitle));
	}

	/** The stylist's album list (微专辑), from the secretary's grid, once its seeded album shows. */
	static WeiZhuanJiActivity albumsOf(StylistSecretaryActivity home) {
		((GridView) home.findViewById(R.id.gridView1)).performItemClick(null, 3, 3);
		// The same path the first test takes by hand: grid position 3, then yuyue.
		MiShuActivity secretary = open(home, MiShuActivity.class);
		secretary.findViewById(R.id.yuyue).performClick();
		WeiZhuanJiActivity albums = open(secretary, WeiZhuanJiActivity.class);
		waitFor(() -> shown(albums).contains("韩式短发专辑"));
		return albums;
	}

	/** 添加 on the album list: the publish screen, with the album's title and words filled in. */
	static PublishActivity2 newAlbum(WeiZhuanJiActivity albums, String title, String words) {
		// right_btn starts PublishActivity2 for a result, which publishAlbum later hands back.
		albums.findViewById(R.id.right_btn).performClick();
		PublishActivity2 publish = open(albums, PublishActivity2.class);
		((EditText) publish.findViewById(R.id.pub_title)).setText(title);
		((EditText) publish.findViewById(R.id.editText1)).setText(words);
		return publish;
	}

	/** A picture of this colour picked from the gallery into the slot. */
	static void pickPicture(Activity publish, int slot, java.awt.Color color) throws Exception {
		// The first dialog entry starts a picker for a result, answered directly with a file Uri
		// and no crop round.
		publish.findViewById(slot).performClick();
		pickItem(0);
		shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(pictureFile(color)));
	}

	/** 完成: the album is published and the list, told so, shows it. */
	static void publishAlbum(WeiZhuanJiActivity albums, PublishActivity2 publish, String title) {
		// The publish screen finishing marks success. Its result code is then forwarded to the
		// album list, and the test waits until the title shows there.
		publish.findViewById(R.id.right_btn).performClick();
		waitFor(publish::isFinishing);
		shadowOf(albums).receiveResult(shadowOf(albums).getNextStartedActivityForResult().intent,
				shadowOf(publish).getResultCode(), null);
		waitFor(() -> shown(albums).contains(title));
	}

	/** The position of the list's row that shows this text. */
	static int rowOf(ListView list, String text) {
		// Builds each position's row afresh through the adapter instead of reading laid-out
		// children, so a row off screen is found too. The first match wins, and no match fails the
		// test with the text as its message.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (shown(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		throw new AssertionError(text);
	}

	@Test
	public void anAlbumOpensOnItsFirstPicture() {
		WeiZhuanJiActivity albums = albumsOf(signInStylist("13800000001", "123456"));
		ListView list = (ListView) albums.findViewById(R.id.app_List);
		shadowOf(list).performItemClick(rowOf(list, "韩式短发专辑"));
		WeiZhuanJiDetailActivity detail = open(albums, WeiZhuanJiDetailActivity.class);
		ViewPager pager = (ViewPager) detail.findViewById(R.id.menu_for_scenic_vp);
		waitFor(() -> pager.getAdapter() != null);
		// The seeded album holds two pictures, and its pager must open on item 0.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void aPictureChosenAgainForItsSlotReplacesTheFirst() throws Exception {
		WeiZhuanJiActivity albums = albumsOf(signInStylist("13800000001", "123456"));

		String title = "换过图片的专辑" + System.nanoTime();
		PublishActivity2 publish = newAlbum(albums, title, "第一张图换成了另一张");
		pickPicture(publish, R.id.getImage1, java.awt.Color.ORANGE);
		// The same slot is picked twice before publishing.
		pickPicture(publish, R.id.getImage1, java.awt.Color.BLUE);
		publishAlbum(albums, publish, title);

		ListView list = (ListView) albums.findViewById(R.id.app_List);
		shadowOf(list).performItemClick(1);
		WeiZhuanJiDetailActivity detail = open(albums, WeiZhuanJiDetailActivity.class);
		waitFor(() -> shown(detail).contains("第一张图换成了另一张"));
		// A single page in the pager shows the second pick replaced the first instead of being
		// added.
		assertEquals(1, ((ViewPager) detail.findViewById(R.id.menu_for_scenic_vp)).getAdapter().getCount());

		shadowOf(list).populateItems();
		list.getChildAt(1).findViewById(R.id.delect).performClick();
		clickPositive();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !shown(albums).contains(title));
	}

	@Test
	public void anAlbumDeletedWhileACustomersListStillShowsItOpensNoDetail() throws Exception {
		WeiZhuanJiActivity mine = albumsOf(signInStylist("13800000001", "123456"));
		String title = "一周专辑" + System.nanoTime();
		PublishActivity2 publish = newAlbum(mine, title, "只放一周");
		pickPicture(publish, R.id.getImage1, java.awt.Color.RED);
		publishAlbum(mine, publish, title);

		// A customer of his sees it in her stylist's albums (互动 → 微专辑) ...
		EveryOneHairStyleActivity every = CustomersTest.signInCustomer("13900000004", "668802");
		((GridView) every.findViewById(R.id.gridView1)).performItemClick(null, 0, 0);
		// The customer signs in after the album is published. Her grid entry 0 opens 互动, and its
		// btn1 opens her stylist's albums.
		HuDongActivity hudong = open(every, HuDongActivity.class);
		hudong.findViewById(R.id.btn1).performClick();
		WeiZhuanJiActivity hers = open(hudong, WeiZhuanJiActivity.class);
		waitFor(() -> shown(hers).contains(title));

		// ... while he deletes it; her tap then finds no album, and her screen stays.
		signInStylist("13800000001", "123456");
		// The customer signed in last, so the stylist is signed in again before he deletes from
		// his still-open list.
		ListView myList = (ListView) mine.findViewById(R.id.app_List);
		// The row is built through the adapter, because the target may not be among the laid-out
		// children.
		myList.getAdapter().getView(rowOf(myList, title), null, myList).findViewById(R.id.delect).performClick();
		clickPositive();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !shown(mine).contains(title));
		ListView herList = (ListView) hers.findViewById(R.id.app_List);
		// Her list loaded before the deletion, so it still offers the deleted album.
		shadowOf(herList).performItemClick(rowOf(herList, title));
		WeiZhuanJiDetailActivity detail = open(hers, WeiZhuanJiDetailActivity.class);
		// About one second of wall-clock time is allowed for the detail screen to react before the
		// check that it has not closed.
		long opened = System.currentTimeMillis();
		waitFor(() -> System.currentTimeMillis() - opened > 1000);
		assertTrue(!detail.isFinishing());
	}

	@Test
	public void stylistPublishesAPostThatIsCommentedLikedAndDeleted() {
		StylistSecretaryActivity home = signInStylist("13800000001", "123456");
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		// Grid position 1 opens the circle, FaYouQuanActivity.
		grid.performItemClick(null, 1, 1);
		FaYouQuanActivity circle = open(home, FaYouQuanActivity.class);
		ListView list = (ListView) circle.findViewById(R.id.app_List);
		// The adapter being set with more than two rows shows the existing posts have loaded.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);

		circle.findViewById(R.id.right_btn).performClick();
		PublishCutActivity publish = open(circle, PublishCutActivity.class);
		String words = "新做的渐变色 " + System.nanoTime();
		((EditText) publish.findViewById(R.id.editText1)).setText(words);
		pickCroppedPicture(publish, R.id.getImage1);
		pickCroppedPicture(publish, R.id.getImage2);
		publish.findViewById(R.id.right_btn).performClick();
		waitFor(publish::isFinishing);
		// 100 is the result code the publish screen set before finishing.
		assertEquals(100, shadowOf(publish).getResultCode());

		// The publish result is not forwarded, so onRefresh reloads the circle instead.
		circle.onRefresh();
		waitFor(() -> shown(circle).contains(words));
		// The newest post comes first, with its two pictures.
		shadowOf(list).populateItems();
		View row = list.getChildAt(1);
		assertTrue(texts(row).contains(words));
		assertEquals(View.VISIBLE, row.findViewById(R.id.pic1).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.pic2).getVisibility());

		// The stylist's own page (the help menu's 主页) shows it as the newest of his posts.
		home.findViewById(R.id.indext_login_help).performClick();
		// The help button shows a popup window, and its home entry opens the stylist's own page
		// from the secretary home.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.zmx_indexlogin_dialog_home).performClick();
		MinePageActivity mine = open(home, MinePageActivity.class);
		waitFor(() -> shown(mine).contains(words));

		// Open it and comment on it.
		shadowOf(list).performItemClick(1);
		FaYouQuanDetailActivity detail = open(circle, FaYouQuanDetailActivity.class);
		// A post without comments shows 暂无评论, and the you view is expected on his own post.
		waitFor(() -> shown(detail).contains("暂无评论"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.you).getVisibility());
		detail.findViewById(R.id.con).performClick();
		ContentActivity comment = open(detail, ContentActivity.class);
		((EditText) comment.findViewById(R.id.content)).setText("颜色好看");
		comment.findViewById(R.id.send).performClick();
		waitFor(comment::isFinishing);
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
				shadowOf(comment).getResultCode(), null);
		waitFor(() -> shown(detail).contains("颜色好看"));
		assertEquals(View.GONE, detail.findViewById(R.id.bottommain).findViewById(R.id.pic).getVisibility());

		// A reply to that comment is shown nested under it, not as a second comment.
		detail.findViewById(2000).performClick();
		// The click just before uses the literal id 2000, not an R id, so that id must equal the
		// one the detail screen assigns in code to the comment being answered.
		ContentActivity reply = open(detail, ContentActivity.class);
		((EditText) reply.findViewById(R.id.content)).setText("谢谢捧场");
		reply.findViewById(R.id.send).performClick();
		waitFor(reply::isFinishing);
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
				shadowOf(reply).getResultCode(), null);
		waitFor(() -> shown(detail).contains("谢谢捧场"));
		String thread = shown(detail);
		// indexOf equal to lastIndexOf means 回复 occurs at most once in the thread's text.
		assertEquals(thread.indexOf("回复"), thread.lastIndexOf("回复"));
		// The reply's text must come after the comment it answers.
		assertTrue(thread.indexOf("谢谢捧场") > thread.indexOf("颜色好看"));
		// His page's 我的评论 lists what he wrote.
		mine.findViewById(R.id.zmx_mine_page_mycomment_bt).performClick();
		MineCommentActivity written = open(mine, MineCommentActivity.class);
		waitFor(() -> shown(written).contains("谢谢捧场"));

		// A like, then back to the circle, which adds the counts to the row.
		detail.findViewById(R.id.shoucang).performClick();
		waitFor(() -> "赞成功".equals(ShadowToast.getTextOfLatestToast()));
		// goHome(null) ends the detail with a result. Its code and intent are forwarded to the
		// circle, which updates the row's counts from them.
		detail.goHome(null);
		shadowOf(circle).receiveResult(shadowOf(circle).getNextStartedActivityForResult().intent,
				shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		shadowOf(list).populateItems();
		// The like and comment counts are checked as they sit around the 评论 label in the row's
		// text.
		assertTrue(texts(list.getChildAt(1)).contains("(1)\n评论\n(2)"));

		// Deleted, it is gone from the reloaded list.
		list.getChildAt(1).findViewById(R.id.delect).performClick();
		clickPositive();
		// The circle's success toast ends in a full-width exclamation mark, unlike the album
		// list's 删除成功.
		waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		// A seeded post still showing means the list reloaded, and the deleted post must be
		// absent.
		waitFor(() -> shown(circle).contains("今天给顾客做了个法式卷") && !shown(circle).contains(words));
	}

	@Test
	public void emptyPostsAndCommentsAreRefusedAndOthersPostsCanBeLikedOnceNotDeleted() {
		StylistSecretaryActivity home = signInStylist("13800000001", "123456");
		((GridView) home.findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
		FaYouQuanActivity circle = open(home, FaYouQuanActivity.class);
		ListView list = (ListView) circle.findViewById(R.id.app_List);
		waitFor(() -> shown(circle).contains("新学的挑染技法"));

		// A post needs words and a picture; without the server it is not published.
		circle.findViewById(R.id.right_btn).performClick();
		PublishCutActivity publish = open(circle, PublishCutActivity.class);
		// Both refusals are dialogs shown at once: no text gives 请输入内容, and text without a picture
		// gives 请选择一张图片.
		publish.findViewById(R.id.right_btn).performClick();
		assertEquals("请输入内容", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((EditText) publish.findViewById(R.id.editText1)).setText("没有图片");
		publish.findViewById(R.id.right_btn).performClick();
		assertEquals("请选择一张图片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		pickCroppedPicture(publish, R.id.getImage1);
		// The saved address is restored in finally, so a failed wait cannot leave later tests
		// pointed at the unreachable port.
		String server = com.weldelio.net.DHotelRestClient.BASE_URL;
		com.weldelio.net.DHotelRestClient.BASE_URL = "http://127.0.0.1:1/";
		try {
			publish.findViewById(R.id.right_btn).performClick();
			waitFor(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			com.weldelio.net.DHotelRestClient.BASE_URL = server;
		}
		// A failed publish keeps the publish screen open.
		assertTrue(!publish.isFinishing());

		// 李娜's post: her picture opens her page and its details; no delete for him; an empty
		// comment is refused; a like counts once.
		shadowOf(list).populateItems();
		// Her post is taken from row 1 when it shows there, and from row 2 otherwise.
		int row = shown(list.getChildAt(1)).contains("新学的挑染技法") ? 1 : 2;
		// On her post the delete button is hidden for this stylist.
		assertEquals(View.GONE, list.getChildAt(row).findViewById(R.id.delect).getVisibility());
		list.getChildAt(row).findViewById(R.id.icon).performClick();
		// Her page is kept as a controller so that it can be destroyed once her details have been
		// checked.
		ActivityController<MinePageActivity> herPage = Robolectric.buildActivity(MinePageActivity.class,
				next(circle, MinePageActivity.class)).setup();
		waitFor(() -> shown(herPage.get()).contains("新学的挑染技法"));
		herPage.get().findViewById(R.id.zmx_mine_page_details_bt).performClick();
		HairDetailActivity her = open(herPage.get(), HairDetailActivity.class);
		// Once loaded, her details screen shows her number, name and area.
		waitFor(() -> shown(her).contains("13800000002"));
		assertTrue(shown(her).contains("李娜") && shown(her).contains("广东,广州"));
		herPage.pause().stop().destroy();
		// The same post is opened twice. The first like is answered with 赞成功 and the second with
		// 已赞. Each round also sends an empty comment, which is refused with a toast while the
		// comment screen stays open.
		for (String answer : new String[] { "赞成功", "已赞" }) {
			shadowOf(list).performItemClick(row);
			FaYouQuanDetailActivity detail = open(circle, FaYouQuanDetailActivity.class);
			detail.findViewById(R.id.shoucang).performClick();
			waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
			detail.findViewById(R.id.con).performClick();
			ContentActivity comment = open(detail, ContentActivity.class);
			comment.findViewById(R.id.send).performClick();
			assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
			assertTrue(!comment.isFinishing());
		}
	}

	@Test
	public void aCircleOpenedWithoutTheServerShowsThePostsOnRefresh() {
		StylistSecretaryActivity home = signInStylist("13800000001", "123456");
		String server = com.weldelio.net.DHotelRestClient.BASE_URL;
		com.weldelio.net.DHotelRestClient.BASE_URL = "http://127.0.0.1:1/"; // nothing listens there
		try {
			((GridView) home.findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
			FaYouQuanActivity circle = open(home, FaYouQuanActivity.class);
			// The circle is opened while requests fail, and CustomersTest.loaded checks its
			// loading layout. Restoring the address and refreshing must then fill the list.
			CustomersTest.loaded(circle, R.id.theme_loading_layout);
			com.weldelio.net.DHotelRestClient.BASE_URL = server;
			circle.onRefresh();
			waitFor(() -> shown(circle).contains("新学的挑染技法"));
		} finally {
			// Restored again here for the case where opening or loading fails before the earlier
			// restore.
			com.weldelio.net.DHotelRestClient.BASE_URL = server;
		}
	}

	@Test
	public void aPostWithFourPicturesShowsItsFirstThreeInTheCircle() throws Exception {
		StylistSecretaryActivity home = signInStylist("13800000001", "123456");
		// Posted by another client: this app's publish screens take three pictures at most.
		String pic = java.util.Base64.getEncoder().encodeToString(
				java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(pictureFile(java.awt.Color.BLUE).getPath())));
		// The PNG bytes travel as Base64 text, and four copies joined by commas make a
		// four-picture post that is sent straight to addpage.do.
		java.util.HashMap<String, String> post = new java.util.HashMap<String, String>();
		post.put("userid", "1");
		post.put("catid", "4");
		post.put("content", "四张图的发友圈帖子");
		post.put("showpics", pic + "," + pic + "," + pic + "," + pic);
		// HttpRequester posts directly to the backend, bypassing every screen.
		new com.weldelio.util.HttpRequester().sendPost(com.weldelio.net.DHotelRestClient.BASE_URL + "app/addpage.do", post);
		((GridView) home.findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
		FaYouQuanActivity circle = open(home, FaYouQuanActivity.class);
		ListView list = (ListView) circle.findViewById(R.id.app_List);
		waitFor(() -> shown(circle).contains("四张图的发友圈帖子"));
		shadowOf(list).populateItems();
		View row = list.getChildAt(1);
		assertTrue(texts(row).contains("四张图的发友圈帖子"));
		assertEquals(View.VISIBLE, row.findViewById(R.id.pic2).getVisibility());
		// His page, his posts and his comment on it show three of its pictures too.
		java.util.HashMap<String, String> comment = new java.util.HashMap<String, String>();
		comment.put("userid", "1");
		// Item 1 is the new post, and its page id ties the comment, also sent directly, to that
		// post.
		comment.put("pageid", ((com.weldelio.model.FaYou) list.getAdapter().getItem(1)).getPage_id());
		comment.put("content", "四张图的评论");
		new com.weldelio.util.HttpRequester().sendPost(com.weldelio.net.DHotelRestClient.BASE_URL + "app/addcomment.do", comment);
		home.findViewById(R.id.indext_login_help).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.zmx_indexlogin_dialog_home).performClick();
		MinePageActivity mine = open(home, MinePageActivity.class);
		waitFor(() -> shown(mine).contains("四张图的发友圈帖子"));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.pic2).getVisibility());
		// comment_more opens his posts list and mycomment_bt opens his comments, both from his
		// page.
		mine.findViewById(R.id.zmx_mine_page_comment_more).performClick();
		MineFyouqActivity posts = open(mine, MineFyouqActivity.class);
		waitFor(() -> shown(posts).contains("四张图的发友圈帖子"));
		mine.findViewById(R.id.zmx_mine_page_mycomment_bt).performClick();
		MineCommentActivity comments = open(mine, MineCommentActivity.class);
		waitFor(() -> shown(comments).contains("四张图的评论"));
		// The row found at the start is used to delete the post, and the wait checks both the
		// toast and the reloaded circle.
		row.findViewById(R.id.delect).performClick();
		clickPositive();
		waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()) && !shown(circle).contains("四张图的发友圈帖子"));
	}

	@Test
	public void aPostFromTheWebPagesPublishScreenReachesTheCircle() throws Exception {
		Robolectric.setupContentProvider(Gallery.class, "media");
		StylistSecretaryActivity home = signInStylist("13800000001", "123456");
		// The web page (DarenXiuActivity with type 1) asks for a circle post through html5.onAddPage.
		DarenXiuActivity page = Robolectric.buildActivity(DarenXiuActivity.class,
				new Intent(home, DarenXiuActivity.class).putExtra("type", 1).putExtra("url", "about:blank")).setup().get();
		// Calls the page's onAddPage method directly, which starts PublishActivity.
		page.onAddPage(1, 4);
		PublishActivity publish = open(page, PublishActivity.class);
		String words = "网页发的帖子" + System.nanoTime();
		((EditText) publish.findViewById(R.id.editText1)).setText(words);
		publish.findViewById(R.id.getImage1).performClick();
		pickItem(0);
		// The pick is answered with a content Uri from Gallery.add, which the app resolves through
		// the provider to the PNG file.
		shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Gallery.add(java.awt.Color.RED)));
		publish.findViewById(R.id.right_btn).performClick();
		waitFor(publish::isFinishing);
		// Success here is a 发布成功 toast, and the post must then show in a newly opened circle.
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		((GridView) home.findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
		FaYouQuanActivity circle = open(home, FaYouQuanActivity.class);
		waitFor(() -> shown(circle).contains(words));
	}
}
