/*
 * Photo-editing hub that loads one picture with Glide from the "Picture" extra and keeps every
 * edited version in recordBitmaps, with currentIndex pointing at the version on screen. A tap on a
 * tool in the horizontal list passes its position to startEditor. That method puts the current
 * version in EditorBridge.pictureBitmap and opens one of eleven editor activities. Each returned
 * edit is appended to the history. The l0 and z0 buttons move the cursor back and forward through
 * that history. The save button hands the current version to PsSaveActivity and closes this screen
 * when saving reports RESULT_OK.
 */
package tai.mengzhu.circle.activty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.anko.internals.AnkoInternals;
import tai.mengzhu.circle.R;
import tai.mengzhu.circle.util.EditorBridge;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.PsAdapter;

public final class PsActivity extends AdActivity {

    /**
     * Static entry point that other screens use to open this activity with a picture string.
     */
    public static final Launcher Companion = new Launcher(null);
    /**
     * Version history of the edited picture: index 0 is the bitmap Glide first loaded, and each
     * accepted edit is appended. It stays empty until Glide delivers, and a new edit discards
     * every entry after currentIndex first.
     */
    private final ArrayList<Bitmap> recordBitmaps = new ArrayList();
    /**
     * Created on first use by findViewCached and keyed by view id.
     */
    private HashMap viewCache;
    /**
     * Assigned in initListeners and used by startEditor, so editors can only be opened after
     * initListeners has run.
     */
    private ActivityResultLauncher<Intent> turnLauncher;
    private PsAdapter psAdapter;
    /**
     * Position in recordBitmaps of the version shown in the J PhotoView. It starts at 0, and the
     * button enabling below keeps it between 0 and size - 1.
     */
    private int currentIndex;

    /**
     * Returns the view for an id, looking it up with findViewById only once. A null lookup is also
     * stored, but because get then returns null, that id is looked up again on every later call.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Eleven tool icons whose list positions 0 to 10 match the cases in startEditor, so reordering
     * this list changes which editor each icon opens.
     */
    private final ArrayList<Integer> getIconList() {
        return CollectionsKt.arrayListOf(new Integer[]{com.mnvc.sdfgh.R.mipmap.ic_ps_btn01, com.mnvc.sdfgh.R.mipmap.ic_ps_btn02, com.mnvc.sdfgh.R.mipmap.ic_ps_btn03, com.mnvc.sdfgh.R.mipmap.ic_ps_btn04, com.mnvc.sdfgh.R.mipmap.ic_ps_btn05, com.mnvc.sdfgh.R.mipmap.ic_ps_btn06, com.mnvc.sdfgh.R.mipmap.ic_ps_btn07, com.mnvc.sdfgh.R.mipmap.ic_ps_btn08, com.mnvc.sdfgh.R.mipmap.ic_ps_btn09, com.mnvc.sdfgh.R.mipmap.ic_ps_btn10, com.mnvc.sdfgh.R.mipmap.ic_ps_btn11});
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private final void initListeners() {
        // Both stepping buttons start disabled because the history holds at most one version at
        // this point.
        QMUIAlphaImageButton qMUIAlphaImageButton = (QMUIAlphaImageButton) findViewCached(R.id.l0);
        qMUIAlphaImageButton.setEnabled(false);
        QMUIAlphaImageButton qMUIAlphaImageButton2 = (QMUIAlphaImageButton) findViewCached(R.id.z0);
        qMUIAlphaImageButton2.setEnabled(false);
        ((QMUIAlphaImageButton) findViewCached(R.id.l0)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PsActivity psActivity = PsActivity.this;
                // Steps back one version. Reaching 0 disables this button, so it cannot go below
                // the first entry. For example, with 3 versions at index 2, one click gives 1 and
                // a second click gives 0 and disables l0.
                PsActivity.setCurrentIndex(psActivity, PsActivity.getCurrentIndex(psActivity) - 1);
                if (PsActivity.getCurrentIndex(PsActivity.this) == 0) {
                    QMUIAlphaImageButton qMUIAlphaImageButton = (QMUIAlphaImageButton) PsActivity.this.findViewCached(R.id.l0);
                    qMUIAlphaImageButton.setEnabled(false);
                }
                // After a step back there is always a later version, so forward stepping is
                // re-enabled.
                QMUIAlphaImageButton qMUIAlphaImageButton3 = (QMUIAlphaImageButton) PsActivity.this.findViewCached(R.id.z0);
                qMUIAlphaImageButton3.setEnabled(true);
                ((PhotoView) PsActivity.this.findViewCached(R.id.J)).setImageBitmap((Bitmap) PsActivity.getRecordBitmaps(PsActivity.this).get(PsActivity.getCurrentIndex(PsActivity.this)));
            }
        });
        ((QMUIAlphaImageButton) findViewCached(R.id.z0)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PsActivity psActivity = PsActivity.this;
                // Steps forward one version and disables z0 on reaching the last entry. For
                // example, with 3 versions at index 0, clicks give 1 and then 2, which equals size
                // - 1.
                PsActivity.setCurrentIndex(psActivity, PsActivity.getCurrentIndex(psActivity) + 1);
                if (PsActivity.getCurrentIndex(PsActivity.this) == PsActivity.getRecordBitmaps(PsActivity.this).size() - 1) {
                    QMUIAlphaImageButton qMUIAlphaImageButton = (QMUIAlphaImageButton) PsActivity.this.findViewCached(R.id.z0);
                    qMUIAlphaImageButton.setEnabled(false);
                }
                // After a step forward there is always an earlier version, so backward stepping is
                // re-enabled.
                QMUIAlphaImageButton qMUIAlphaImageButton3 = (QMUIAlphaImageButton) PsActivity.this.findViewCached(R.id.l0);
                qMUIAlphaImageButton3.setEnabled(true);
                ((PhotoView) PsActivity.this.findViewCached(R.id.J)).setImageBitmap((Bitmap) PsActivity.getRecordBitmaps(PsActivity.this).get(PsActivity.getCurrentIndex(PsActivity.this)));
            }
        });
        // Holding the button shows the original image, releasing it shows the edited one again
        ((QMUIAlphaImageButton) findViewCached(R.id.Y)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the event unconsumed.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    PhotoView photoView = (PhotoView) PsActivity.this.findViewCached(R.id.J);
                    // Refreshes the PhotoView attacher's state before the PhotoView is hidden and
                    // the H image takes its place.
                    photoView.getAttacher().update();
                    ImageView imageView = (ImageView) PsActivity.this.findViewCached(R.id.H);
                    imageView.setVisibility(View.VISIBLE);
                    PhotoView photoView2 = (PhotoView) PsActivity.this.findViewCached(R.id.J);
                    photoView2.setVisibility(View.GONE);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ImageView imageView2 = (ImageView) PsActivity.this.findViewCached(R.id.H);
                    imageView2.setVisibility(View.GONE);
                    PhotoView photoView3 = (PhotoView) PsActivity.this.findViewCached(R.id.J);
                    photoView3.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        // Receives the result of every editor opened through turnLauncher. A cancelled result, or
        // a missing bitmap, leaves the history and buttons unchanged.
        ActivityResultLauncher<Intent> registerForActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult activityResult) {
                // The editor screens hand the edited image back
                // through the shared EditorBridge.pictureBitmap field, not through the Intent.
                if (activityResult.getResultCode() == RESULT_OK && EditorBridge.pictureBitmap != null) {
                    // Drop the records after the current one before appending the new result
                    if (PsActivity.getCurrentIndex(PsActivity.this) < PsActivity.getRecordBitmaps(PsActivity.this).size() - 1) {
                        // Example: with 4 versions and currentIndex 1, entries 2 and 3 are
                        // removed. The new edit then becomes entry 2, the same way a new action
                        // after undo drops the redo steps.
                        PsActivity.getRecordBitmaps(PsActivity.this).removeAll(PsActivity.getRecordBitmaps(PsActivity.this).subList(PsActivity.getCurrentIndex(PsActivity.this) + 1, PsActivity.getRecordBitmaps(PsActivity.this).size()));
                    }
                    PsActivity.getRecordBitmaps(PsActivity.this).add(EditorBridge.pictureBitmap);
                    PsActivity psActivity = PsActivity.this;
                    // The cursor jumps to the newly added version. startEditor refuses to run on
                    // an empty history, so at least two entries exist here, which is why back
                    // stepping is enabled and forward stepping is disabled.
                    PsActivity.setCurrentIndex(psActivity, PsActivity.getRecordBitmaps(psActivity).size() - 1);
                    ((PhotoView) PsActivity.this.findViewCached(R.id.J)).setImageBitmap((Bitmap) PsActivity.getRecordBitmaps(PsActivity.this).get(PsActivity.getCurrentIndex(PsActivity.this)));
                    QMUIAlphaImageButton qMUIAlphaImageButton = (QMUIAlphaImageButton) PsActivity.this.findViewCached(R.id.l0);
                    qMUIAlphaImageButton.setEnabled(true);
                    QMUIAlphaImageButton qMUIAlphaImageButton2 = (QMUIAlphaImageButton) PsActivity.this.findViewCached(R.id.z0);
                    qMUIAlphaImageButton2.setEnabled(false);
                }
            }
        });
        this.turnLauncher = registerForActivityResult;
    }

    /**
     * Opens the editor at tool position i on the version currently shown. Before the Glide load
     * finishes the history is empty, and the method returns without launching anything.
     */
    private final void startEditor(int i) {
        if (this.recordBitmaps.isEmpty()) {
            return;
        }
        // The editors read their input from this shared field, and the result callback above reads
        // their output from the same field.
        EditorBridge.pictureBitmap = Bitmap.createBitmap(this.recordBitmaps.get(this.currentIndex));
        // Cases 0 to 10 follow the icon order in getIconList. Any other position launches nothing,
        // but pictureBitmap has already been set above.
        switch (i) {
            case 0:
                this.turnLauncher.launch(new Intent(this, PsCropActivity.class));
                return;
            case 1:
                this.turnLauncher.launch(new Intent(this, PsRotateActivity.class));
                return;
            case 2:
                this.turnLauncher.launch(new Intent(this, PsFilterActivity.class));
                return;
            case 3:
                this.turnLauncher.launch(new Intent(this, PsLightActivity.class));
                return;
            case 4:
                this.turnLauncher.launch(new Intent(this, PsTxtActivity.class));
                return;
            case 5:
                this.turnLauncher.launch(new Intent(this, PsStickerActivity.class));
                return;
            case 6:
                this.turnLauncher.launch(new Intent(this, PsMosaicActivity.class));
                return;
            case 7:
                this.turnLauncher.launch(new Intent(this, PsGraffitiActivity.class));
                return;
            case 8:
                this.turnLauncher.launch(new Intent(this, PsAdjustActivity.class));
                return;
            case 9:
                this.turnLauncher.launch(new Intent(this, PsBlurActivity.class));
                return;
            case 10:
                this.turnLauncher.launch(new Intent(this, PsVignetteActivity.class));
                return;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds every view fetched through findViewCached.
        return com.mnvc.sdfgh.R.layout.activity_ps;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findViewCached(R.id.o1)).setTitle("图片美化").setTextColor(Color.WHITE);
        ((QMUITopBarLayout) findViewCached(R.id.o1)).addLeftImageButton(com.mnvc.sdfgh.R.mipmap.back_white_icon, com.mnvc.sdfgh.R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PsActivity.this.finish();
            }
        });
        // registerForActivityResult is called during init, before the activity is started,
        // which the launcher API requires.
        ActivityResultLauncher<Intent> saveLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult activityResult) {
                // Only a successful save closes the editor. Any other result leaves the history
                // and cursor as they were, so editing can go on.
                if (activityResult.getResultCode() == RESULT_OK) {
                    PsActivity.this.finish();
                }
            }
        });
        ((QMUITopBarLayout) findViewCached(R.id.o1)).addRightImageButton(com.mnvc.sdfgh.R.mipmap.ic_ps_save, com.mnvc.sdfgh.R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Saving is ignored until the picture has loaded.
                if (PsActivity.getRecordBitmaps(PsActivity.this).isEmpty()) {
                    return;
                }
                // Saves the version at currentIndex, which is not necessarily the last one after
                // stepping back.
                EditorBridge.saveBitmap = Bitmap.createBitmap((Bitmap) PsActivity.getRecordBitmaps(PsActivity.this).get(PsActivity.getCurrentIndex(PsActivity.this)));
                // PsSaveActivity reads the bitmap from EditorBridge.saveBitmap rather than from
                // the Intent.
                saveLauncher.launch(new Intent(PsActivity.this, PsSaveActivity.class));
            }
        });
        this.psAdapter = new PsAdapter(getIconList());
        // Only clicks on the qib_item child of a row are reported, and the row's adapter position
        // becomes the tool index.
        this.psAdapter.addChildClickViewIds(com.mnvc.sdfgh.R.id.qib_item);
        this.psAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                PsActivity.launchEditor(PsActivity.this, i);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.T0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.T0);
        recyclerView2.setAdapter(this.psAdapter);
        this.psAdapter.setItemSpacing(34);
        String stringExtra = getIntent().getStringExtra("Picture");
        boolean hasPicture = true;
        // A null or empty picture string means there is nothing to edit, so the screen closes at
        // once without starting a load or setting up the editing listeners.
        if (stringExtra == null || stringExtra.length() == 0) {
            hasPicture = false;
        }
        if (!hasPicture) {
            finish();
            return;
        }
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        // The picture string is passed to Glide as is, so it can be any source Glide accepts as a
        // String, such as a path or URI.
        requestBuilder.load(stringExtra);
        // Until this callback runs, recordBitmaps is empty, so the edit tools and save do nothing.
        requestBuilder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable drawable) {
            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // This becomes entry 0 while currentIndex is still 0, so both views below show the
                // first loaded version. The H view keeps it for the compare button.
                PsActivity.getRecordBitmaps(PsActivity.this).add(bitmap);
                ((ImageView) PsActivity.this.findViewCached(R.id.H)).setImageBitmap((Bitmap) PsActivity.getRecordBitmaps(PsActivity.this).get(PsActivity.getCurrentIndex(PsActivity.this)));
                ((PhotoView) PsActivity.this.findViewCached(R.id.J)).setImageBitmap((Bitmap) PsActivity.getRecordBitmaps(PsActivity.this).get(PsActivity.getCurrentIndex(PsActivity.this)));
            }
        });
        // Runs only when a picture string was given. It sets the starting state of the stepping
        // buttons and registers turnLauncher, which startEditor needs.
        initListeners();
        showBannerAd((FrameLayout) findViewCached(R.id.a));
    }

    /**
     * Static accessors let the anonymous listener classes read and change the history and cursor.
     */
    public static final ArrayList getRecordBitmaps(PsActivity psActivity) {
        return psActivity.recordBitmaps;
    }

    public static final int getCurrentIndex(PsActivity psActivity) {
        return psActivity.currentIndex;
    }

    public static final void setCurrentIndex(PsActivity psActivity, int i) {
        psActivity.currentIndex = i;
    }

    /**
     * Holder for the static launch helper exposed as Companion.
     */
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Extra constructor that takes an unused marker argument and delegates to the private one,
         * so Companion can be created.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null context is ignored. Otherwise PsActivity is started with str under the "Picture"
         * key that init reads, and a null or empty str makes the new screen close itself.
         */
        public final void launch(Context context, String str) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, PsActivity.class, new Pair[]{TuplesKt.to("Picture", str)});
            }
        }
    }

    /**
     * Static bridge that lets the adapter's click listener reach the private startEditor.
     */
    public static final void launchEditor(PsActivity psActivity, int i) {
        psActivity.startEditor(i);
    }
}
