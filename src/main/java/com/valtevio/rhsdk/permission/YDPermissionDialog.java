/*
 * Builds two non-cancelable prompts on an inner AlertDialog rather than on this Dialog itself. One
 * is a privacy prompt with clickable policy links and agree and exit buttons; the other lists
 * requested permissions in a single-row grid. Each static show method builds an instance and
 * copies the listener, URLs and permission list into its fields, then calls the matching show
 * routine. That routine calls ad.show() before replacing the window content and wiring its views.
 * Agreeing dismisses the inner dialog and calls listener.onAgreed(), while link handlers open
 * YDProtocolActivity; with a null listener nothing is shown.
 */
package com.valtevio.rhsdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.valtevio.rhsdk.R;
import com.valtevio.rhsdk.permission.utils.PermissionGridAdapter;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.StoreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything visible is drawn in the window of the field ad, and dismiss() is overridden to close
 * ad, so callers that dismiss this instance close the prompt the user actually sees.
 */
public class YDPermissionDialog extends Dialog {
    /**
     * Used for resources, display metrics, launching protocol pages and finishing the activity on
     * exit.
     */
    private Activity context;
    /**
     * Created in the constructor and never reassigned, so the show routines can call ad.show()
     * without a null check.
     */
    private AlertDialog ad;
    private PermissionGridAdapter permissionGridAdapter;//增加权限列表gridview
    /**
     * Rebuilt empty in initGrid and filled by generateData; its size decides the grid width and
     * column count.
     */
    private List<PermissionGridAdapter.PermissionItemData> permissionLst;
    /**
     * Set only by showPermissionDialog, which returns before showing when it is null or empty, so
     * generateData can iterate it.
     */
    private List<YDPermissionInfo> permissions;
    private IProtocolListener listener;
    /**
     * Holds userAgreementUrl in the permission flow but clauseUrl in the privacy flow, where it
     * backs the second policy link.
     */
    private String protocolUrl;
    /**
     * Set only by showPrivacyDialog; it backs the first policy link.
     */
    private String userAgreementUrl;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * The theme goes to the Dialog superclass, but the content is shown in ad, which the builder
     * creates with its default theme.
     */
    public YDPermissionDialog(Activity context, int theme) {
        super(context, theme);
        this.context = context;
        ad = new AlertDialog.Builder(context).create();
        // Together with the next line this leaves the buttons as the only way out of the prompt.
        ad.setCancelable(false);//按返回键不响应
        ad.setCanceledOnTouchOutside(false);//触摸空白弹窗不响应
        Window window = ad.getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    private void doPrivacyDialogShow(){
        // Showing first lets the AlertDialog finish its own setup, so the content view set below
        // replaces its default layout instead of being replaced by it.
        ad.show();
        Window window = ad.getWindow();
        // A transparent window background leaves only the layout's own drawing visible around the
        // prompt.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(ResourceHelper.getIdentifier(context,
                decrypt_string.decrypt(new int[]{7889, 131, 255, 189, 176, 168, 190, 164, 165, 255, 168, 181, 142, 161,
                163, 184, 167, 176, 178, 168, 142, 181, 184, 176, 189, 190, 182, 142, 189, 176, 168, 190, 164, 165})));
        // Views are looked up in this window, so this must run after setContentView.
        initPrivacyView(window);
    }

    private void doPermissionDialogShow(){
        // Same show-then-replace order as the privacy prompt.
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(ResourceHelper.getIdentifier(context,
                decrypt_string.decrypt(new int[]{7880, 154, 230, 164, 169, 177, 167, 189, 188, 230, 177, 172, 151, 184,
                173, 186, 165, 161, 187, 187, 161, 167, 166, 151, 172, 161, 169, 164, 167, 175, 151, 164, 169, 177, 167,
                189, 188})));
        initGrid(window);
    }

    /**
     * Order matters: the adapter is built around the still-empty list, the buttons are wired,
     * generateData then fills that same list object, sizing uses its final size, and only then is
     * the adapter attached.
     */
    private void initGrid(final Window window) {
        final GridView gridView = (GridView) ResourceHelper.getViewByWindow(window,
                decrypt_string.decrypt(new int[]{10456, 138, 246, 177, 188, 246, 161, 188, 135, 168, 189, 170, 181, 177,
                171, 171, 177, 183, 182, 135, 191, 170, 177, 188, 174, 177, 189, 175}));
        // 添加数据
        try {
            permissionLst = new ArrayList<>();

            this.permissionGridAdapter = new PermissionGridAdapter(getContext(),permissionLst,this.mHandler);
            final CheckBox agree =(CheckBox)ResourceHelper.getViewByWindow(window,
                    decrypt_string.decrypt(new int[]{57358, 92, 32, 103, 106, 32, 119, 106, 81, 126, 124, 97,
                    122, 97, 109, 97, 98, 81, 109, 102, 107, 109, 101, 108, 97, 118}));
            ((Button)ResourceHelper.getViewByWindow(window,
                    decrypt_string.decrypt(new int[]{59044, 246, 138, 205, 192, 138, 221, 192, 251, 198, 208,
                    202, 251, 203, 207}))).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            // A ticked box counts as consent; an unticked one closes this prompt
                            // and hands the same listener to YDProtocolDialog, so the agreement
                            // callback can still arrive from there.
                            if(agree.isChecked()){
                                doRequestPermission();
                            }else{
                                dismiss();
                                YDProtocolDialog.showDialog(context,protocolUrl,listener);
                            }
                        }
                    }
            );
            ((TextView)ResourceHelper.getViewByWindow(window,
                    decrypt_string.decrypt(new int[]{18571, 217, 165, 226, 239, 165, 242, 239, 212, 251, 249,
                    228, 255, 228, 232, 228, 231, 212, 234, 239, 239, 249}))).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            YDProtocolActivity.showProtocol(context,protocolUrl,decrypt_string.decrypt(new int[]{49921, 112169, 106806, 104333, 87441, 113344,
                                    102478, 84143}));

                        }
                    }
            );
        }catch (Exception e){
            // A failed view lookup only skips the remaining wiring; data generation and adapter
            // setup below still run.
            e.printStackTrace();
        }

        // 生成动态数组，并且转入数据
        generateData();
        // Must follow generateData because the width and column count come from the list size.
        doScreenAdaptation(gridView);
        gridView.setAdapter(this.permissionGridAdapter);
    }


    /**
     * Each lookup block returns on an exception, so later views are wired only if earlier ones
     * were found; the final block reports its failure and ends without a return.
     */
    private void initPrivacyView(Window window){
        // The first occurrence of this marker in the content links to the user agreement and the
        // last occurrence links to protocolUrl.
        final String policy = decrypt_string.decrypt(new int[]{3096, 80914});
        Button agreeButton = null;
        Button exitButton = null;
        try {
            agreeButton = (Button)ResourceHelper.getViewByWindow(window,
                    decrypt_string.decrypt(new int[]{8452, 86, 42, 109, 96, 42, 125, 96, 91, 102, 112, 106, 91, 107,
                    111}));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        SpannableStringBuilder builder;
        String tip;
        try {
            exitButton = (Button)ResourceHelper.getViewByWindow(window,
                    decrypt_string.decrypt(new int[]{21064, 26, 102, 33, 44, 102, 49, 44, 23, 42, 60, 38, 23, 58, 45,
                    46, 61, 59, 45}));
            String content = this.context.getResources().getString(R.string.yd_policy_content);
            builder = createSpannableStringBuilder(content);
            // The link spans index1 to index1 + 6, e.g. a marker at 12 covers characters 12–17; if
            // fewer than six characters remain, setSpan throws and the catch below ends setup.
            int index1 = content.indexOf(policy);
            if (index1 != -1) {
                // 可点击区域固定为6个字符
                builder.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        YDProtocolActivity.showProtocol(context, userAgreementUrl,decrypt_string.decrypt(new int[]{24516, 76524, 81395, 68747, 119914}));
                                    }
                                },
                        index1,
                        index1 + 6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int index2 = content.lastIndexOf(policy);
            // With a single occurrence both searches return the same index, and this check keeps a
            // second span from covering the first link.
            if (index2 != -1 && index2 != index1) {
                builder.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        YDProtocolActivity.showProtocol(context, protocolUrl,decrypt_string.decrypt(new int[]{13929, 106745, 85928, 86870, 85311}));
                                    }
                                },
                        index2,
                        index2 + 6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tip = this.context.getResources().getString(R.string.yd_policy_content_detail);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        TextView tvContent = null;

        try {
            tvContent = (TextView)ResourceHelper.getViewByWindow(window,
                    decrypt_string.decrypt(new int[]{38800, 194, 190, 249, 244, 190, 233, 244, 207, 252, 241, 233, 255,
                    229, 228, 207, 242, 255, 228, 228, 255, 253, 207, 244, 245, 227, 243}));

            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(builder, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            TextView textView = (TextView)ResourceHelper.getViewByWindow(window,
                    decrypt_string.decrypt(new int[]{10207, 141, 241, 182, 187, 241, 166, 187, 128, 171, 169, 128, 188,
                    176, 177, 171, 186, 177, 171}));
            // The detail string is treated as HTML, so its markup is rendered rather than shown
            // literally.
            textView.setText(Html.fromHtml(tip));

            agreeButton.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            dismiss();
                            // The privacy flow only shows when a listener exists, but the check
                            // keeps dismissal working if it is absent.
                            if(listener!=null){
                                listener.onAgreed();
                            }
                        }
                    });
            agreeButton.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {

                    // Every touch on the agree button is passed to YDUniAdSDK; returning false
                    // lets the button still handle the click.
                    YDUniAdSDK.getInstance().onScreenTouchEventXY(event);

                    return false;
                }
            });

            exitButton.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            ResourceHelper.showTip(context,decrypt_string.decrypt(new int[]{12977, 227, 159, 194, 197, 195, 216, 223, 214, 159, 200,
                                    213, 238, 193, 212, 195, 220, 216, 194, 194, 216, 222, 223, 238, 212, 201, 216, 197, 238,
                                    197, 216, 193}));
                            // The exit action runs 3000 ms later, after the tip above has been
                            // shown.
                            exitGame();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses and reports agreement; no system permission request is made in this method.
     */
    private void doRequestPermission(){
        dismiss();
        if(listener!=null){
            listener.onAgreed();
        }
    }


    /**
     * 生成动态数组，加入数据
     */
    private void generateData() {
        // Each item's first value is a fixed prefix plus the lowercased group, e.g. group
        // "STORAGE" yields the prefix followed by "storage"; the second is the display name.
        for (YDPermissionInfo info: this.permissions) {
            PermissionGridAdapter.PermissionItemData item = new PermissionGridAdapter.PermissionItemData(decrypt_string.decrypt(new int[]{14424,
                    10, 118, 60, 42, 57, 47, 57, 58, 52, 61, 118, 33, 60, 7}) + info.getGroup().toLowerCase(), info.getCname());
            this.permissionLst.add(item);
        }
    }

    /**
     * 适配屏幕
     */
    private void doScreenAdaptation(GridView gridView) {
        // Each item gets 84 dp of width: 80 dp column plus spacing. With 3 items at density 2.0
        // the grid is 504 px wide with 160 px columns.
        int size = permissionLst.size();
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        int allWidth = (int) (84 * size* density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth((int) (80 * density));
        // Spacing is in pixels, not dp, so it does not scale with density.
        gridView.setHorizontalSpacing(3);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // One column per item keeps all permissions on a single row.
        gridView.setNumColumns(size);
    }



    @Override
    public void dismiss() {
        // Guard keeps the override usable even if construction left ad unset.
        if(ad==null){
            return;
        }
        try {
            // Failures from dismissing, such as a window already gone, are printed and ignored.
            ad.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * With a null listener nothing is shown and no callback is made; with an empty or null list
     * the listener is told it was agreed at once and no prompt appears.
     */
    public static void showPermissionDialog(Activity context, String userAgreementUrl, List<YDPermissionInfo> permissionLst, IProtocolListener listener) {
        String msg = decrypt_string.decrypt(new int[]{48356, 151, 140, 139, 147, 196, 148, 129, 150, 137, 141, 151, 151,
                141, 139, 138, 196, 128, 141, 133, 136, 139, 131, 202, 196, 144, 140, 129, 196, 145, 151, 129, 150, 165,
                131, 150, 129, 129, 137, 129, 138, 144, 177, 150, 136, 196, 141, 151, 196, 222}) + userAgreementUrl;
        Log.d(decrypt_string.decrypt(new int[]{44340, 109, 112, 102, 124, 103, 112, 127}), msg);

        YDPermissionDialog ydProtocolDialog = new YDPermissionDialog(context, ResourceHelper.getIdentifier(context,
                decrypt_string.decrypt(new int[]{15633, 67, 63, 98, 101, 104, 125, 116, 63, 104, 117, 78, 97, 116, 99,
                124, 120, 98, 98, 120, 126, 127, 78, 117, 120, 112, 125, 126, 118})));
        ydProtocolDialog.listener = listener;
        ydProtocolDialog.permissions = permissionLst;
        // This flow stores the user agreement URL in protocolUrl, which the agreement link and the
        // fallback YDProtocolDialog use.
        ydProtocolDialog.protocolUrl = userAgreementUrl;

        if (listener == null){
            return;
        }

        if (permissionLst == null || permissionLst.isEmpty()) {
            listener.onAgreed();
            return;
        }

        ydProtocolDialog.doPermissionDialogShow();
    }

    /**
     * Both URLs are stored and persisted before the listener check, so they are saved even when no
     * prompt is displayed.
     */
    public static void showPrivacyDialog(Activity context, String clauseUrl, String userAgreementUrl,
                                         IProtocolListener listener) {
        String msg = decrypt_string.decrypt(new int[]{5340, 175, 180, 179, 171, 252, 172, 174, 181, 170, 189, 191, 165,
                252, 184, 181, 189, 176, 179, 187, 242, 252, 168, 180, 185, 252, 172, 174, 179, 168, 179, 191, 179, 176,
                252, 169, 174, 176, 252, 181, 175, 252, 230}) + clauseUrl + decrypt_string.decrypt(new int[]{46046,
                242, 171, 173, 187, 172, 159, 185, 172, 187, 187, 179, 187, 176, 170, 139, 172, 178, 254, 228, 254}) + userAgreementUrl;
        Log.d(decrypt_string.decrypt(new int[]{61743, 118, 107, 125, 103, 124, 107, 100}), msg);

        YDPermissionDialog ydProtocolDialog = new YDPermissionDialog(context,ResourceHelper.getIdentifier(context,
                decrypt_string.decrypt(new int[]{61525, 7, 123, 38, 33, 44, 57, 48, 123, 44, 49, 10, 37, 48, 39, 56, 60,
                38, 38, 60, 58, 59, 10, 49, 60, 52, 57, 58, 50})));
        ydProtocolDialog.listener = listener;
        ydProtocolDialog.protocolUrl = clauseUrl;
        ydProtocolDialog.userAgreementUrl = userAgreementUrl;

        // Saved through StoreUtils so other code can read the URLs later without this dialog.
        StoreUtils.putString(context,decrypt_string.decrypt(new int[]{7092, 205, 208, 235, 196, 198, 221, 194, 213, 215, 205, 235, 196, 198,
                219, 192, 219, 215, 219, 216, 235, 193, 198, 216}), clauseUrl);
        StoreUtils.putString(context,decrypt_string.decrypt(new int[]{28421, 124, 97, 90, 117, 119, 108, 115, 100, 102, 124, 90, 100, 98,
                119, 96, 96, 104, 96, 107, 113, 90, 112, 119, 105}), userAgreementUrl);

        if (listener == null){
            return;
        }

        ydProtocolDialog.doPrivacyDialogShow();
    }

    private SpannableStringBuilder createSpannableStringBuilder(String content) {
        return new SpannableStringBuilder(content);
    }

    /**
     * Runs on the main looper after 3000 ms, then finishes the activity and ends the process with
     * status 0.
     */
    private void exitGame(){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(
                new Runnable() {
                    public void run() {
                        try {
                            context.finish();
                            System.exit(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                3000L);

    }

}
