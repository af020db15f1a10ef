/*
 * Shows a list of banners as image pages that loop endlessly when there are at least two, loading
 * each image off the calling thread and opening a native screen, a web page, a login screen or a
 * summary screen on tap. setData fills the list and reports its size. The host then asks getCount
 * and calls instantiateItem per position, which maps the position onto the list by modulo,
 * inflates the page, starts loadBannerImage and wires openBanner to clicks. destroyItem removes
 * what instantiateItem added. Image failures and count changes go out through BannerListener.
 */
package com.lormevio.accounting.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.t;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.f.ac;
import com.lormevio.accounting.f.bd;
import com.lormevio.accounting.f.h;
import com.lormevio.accounting.f.x;
import com.lormevio.accounting.jz.EndSummaryActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.LoginsActivity;
import com.lormevio.accounting.jz.MainActivity;
import com.lormevio.accounting.jz.WebActivity;
import com.lormevio.accounting.net.data.d_2.b_2;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import b.a.ab;
import b.a.ad;
import b.a.ae;
import b.a.f.g;

public class LoopBannerAdapter extends t {

    /**
     * Used to inflate pages, read screen metrics, load images and start activities; openBanner
     * also casts it to MainActivity in one branch.
     */
    private Activity activity;
    /**
     * Owned copy of the banners; setData replaces its contents rather than keeping the caller's
     * list.
     */
    private List<b_2> items = new ArrayList<>();

    private final BannerListener listener;

    private ac logger = new ac();

    /**
     * Callbacks to the host; onCountChanged receives the real number of banners, not the looping
     * page count.
     */
    public interface BannerListener {
        void onLoadFailed();

        void onCountChanged(int count);
    }

    public LoopBannerAdapter(Activity activity, BannerListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // With two or more banners the count is Integer.MAX_VALUE so paging never reaches an end,
        // and instantiateItem wraps positions back with modulo. One banner gives a single static
        // page; none gives zero.
        return items.size() > 1 ? Integer.MAX_VALUE : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    /**
     * A null list is treated as empty: the listener then gets 0 and getCount becomes 0.
     */
    public void setData(List<b_2> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // The listener hears the new size before the pages are refreshed.
        listener.onCountChanged(items.size());
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_banner_item, container, false);
        // Wraps the page position onto the list, e.g. with 3 banners position 7 picks 7 % 3 = 1.
        final b_2 banner = items.get(position % items.size());
        // The inflated layout root must be an ImageView, or this cast throws.
        ImageView imageView = (ImageView) view;
        loadBannerImage(imageView, banner);
        // The view was inflated with attachToRoot false, so it is added here explicitly;
        // destroyItem removes it again.
        container.addView(view);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tap, passing the banner's f() value, before navigating.
                x.a(JZApp.getAppContext(), "mine_banner_value", "点击广告", "url", banner.f());
                openBanner(banner);
            }
        });

        return view;
    }


    /**
     * Chooses one of three routes from the banner's f() value and d() flag, then gates on a() and
     * the user's registration. Any exception in the native or web route is logged and dropped, so
     * a malformed banner cannot crash the tap.
     */
    private void openBanner(b_2 banner) {
        if ("https://bill.example/app/bill/index.html".equals(banner.f())) {
            //2017账单
            if (JZApp.getCurrentUser().isUserRegistered()) {
                // Registered users open the summary screen; others get a prompt through
                // MainActivity, so this branch needs the activity to be a MainActivity.
                activity.startActivity(EndSummaryActivity.a(activity, banner.f(), "2017年账单"));
            } else {
                ((MainActivity) activity).c("亲爱的用户，请登录后再查看2017年账单吧！");
            }
        } else {
            try {
                Uri uri;
                if (banner.d()) {
                    //打开本地视图
                    String data = banner.f();
                    if (!data.startsWith("jz")) {
                        data = "jz://com.jizhangzj" + data;
                    }
                    uri = Uri.parse(data);
                    if (!TextUtils.equals(uri.getHost(), "com.jizhangzj")) {
                        logger.d("open native uri invalidate host->%s  try force start activity", uri.toString());
                        uri = uri.buildUpon().authority("com.jizhangzj").build();
                    }
                } else {
                    // Three cases: addresses under the fixed banner prefix are downgraded from
                    // https to http; other values starting with "http" pass unchanged; anything
                    // else is appended to h.a() after its https is downgraded.
                    String url = !banner.f().startsWith("https://banner.example") ?
                            !banner.f().startsWith("http") ? h.a().replaceFirst("https:", "http:") + banner.f() : banner.f() : banner.f().replaceFirst("https:", "http:");
                    HashMap<String, String> values = new HashMap<>(2);
                    values.put("WEBPAGE_URL", url);
                    values.put("WEBPAGE_TITLE", banner.b());
                    // Pages whose address contains "anniversary" get an extra WEBPAGE_DRAW flag.
                    if (url.contains("anniversary")) {
                        values.put("WEBPAGE_DRAW", "true");
                    }
                    uri = bd.a(WebActivity.class, values);
                }

                // When a() is true and the user is not registered, the resolved uri is handed to
                // the login screen instead of being opened directly.
                if (banner.a() && !JZApp.getCurrentUser().isUserRegistered()) {
                    activity.startActivity(LoginsActivity.a(activity, uri));
                } else {
                    activity.startActivity(bd.a(activity, uri));
                }
            } catch (Exception e) {
                logger.d("open native uri failed!->LoopBanner=" + banner, e);
            }
        }
    }

    /**
     * Fetches the image synchronously inside subscribe, scheduled through
     * JZApp.workerIOThreadChange(), then delivers it to the first accept, or a failure to the
     * second. The view is held weakly so a pending load does not keep a discarded page alive.
     */
    private void loadBannerImage(final ImageView imageView, final b_2 banner) {
        final WeakReference<ImageView> reference = new WeakReference<>(imageView);
        ab.a(new ae<Bitmap>() {
            @Override
            public void subscribe(final ad<Bitmap> e) throws Exception {
                Bitmap bitmap;
                try {
                    Picasso picasso = Picasso.a(activity);
                    int width = activity.getResources().getDisplayMetrics().widthPixels;
                    int height = bd.a(activity, 91.0F);
                    // The request is sized to the full screen width and to the height bd.a returns
                    // for 91.
                    bitmap = picasso.a(bd.e(banner.c())).b(width, height).f().l();
                    e.a(bitmap);
                    e.u_();
                } catch (IOException e1) {
                    // Only IOException is passed on as an error here; it ends in
                    // listener.onLoadFailed.
                    e.a(e1);
                }
            }
        }).a(JZApp.workerIOThreadChange()).b(new g<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                ImageView imageView = reference.get();
                // Skips the bitmap if the view was collected or has already been removed from its
                // container by destroyItem.
                if (imageView != null && imageView.getParent() != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }, new g<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                listener.onLoadFailed();
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
