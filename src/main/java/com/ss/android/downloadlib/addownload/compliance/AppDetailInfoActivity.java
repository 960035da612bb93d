/*
 * Shows the permission details of the ad tied to a download id. start puts the id into the intent,
 * and loadAdInfo reads it back with the same key and looks up the AdInfo in AdInfoRepository. If
 * no info is found, the activity finishes at once. The back button and system back each send a
 * refer event with the ad id and close the page. The download button sends its own event, resumes
 * the download through DownloadComplianceManager, and closes both this activity and the manager's
 * activity.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.gromore.R;
import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.store.AdInfo;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;

import java.util.List;

/**
 * 应用权限详情页
 * 展示权限列表
 */
public class AppDetailInfoActivity extends Activity {

    /**
     * Filled by loadAdInfo; initViews and the click handlers read adId and permissions afterwards.
     */
    private long downloadId;
    private long adId;
    private List<Pair<String, String>> permissions;

    private ImageView backButton;
    private TextView emptyView;
    private RecyclerView permissionList;
    private LinearLayout downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttdownloader_activity_app_detail_info);
        // initViews reads permissions, so it runs only once loadAdInfo has found an AdInfo.
        if (loadAdInfo()) {
            initViews();
        } else {
            AppInstallHelper.finishActivitySafely(this);
        }
    }

    public static void start(Activity activity, long downloadId) {
        Intent intent = new Intent(activity, AppDetailInfoActivity.class);
        // The extra key written here must match the one loadAdInfo reads, or the lookup falls back
        // to id 0.
        intent.putExtra(decrypt_string.decrypt(new int[]{182, 215, 198, 198, 233, 223, 216, 208, 217, 233, 223, 210}), downloadId);
        activity.startActivity(intent);
    }

    private boolean loadAdInfo() {
        // A missing extra gives 0, and that value is still passed to the repository lookup.
        downloadId = getIntent().getLongExtra(decrypt_string.decrypt(new int[]{4633, 120, 105, 105, 70, 112, 119, 127, 118, 70, 112, 125}), 0);
        AdInfo adInfo = AdInfoRepository.getInstance().getAdInfo(downloadId);
        if (adInfo == null) {
            return false;
        }
        adId = adInfo.adId;
        permissions = adInfo.permissions;
        return true;
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_detail_back);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        permissionList = (RecyclerView) findViewById(R.id.permission_list);
        downloadButton = (LinearLayout) findViewById(R.id.ll_download);
        // permissions must not be null. An empty list hides the RecyclerView and shows the empty
        // text instead.
        if (permissions.isEmpty()) {
            permissionList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            permissionList.setLayoutManager(layoutManager);
            permissionList.setAdapter(new PermissionAdapter());
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the click happens, after loadAdInfo has set it.
                final long adId = AppDetailInfoActivity.this.adId;
                ComplianceEvents.sendReferEvent(decrypt_string.decrypt(new int[]{10147, 207, 211, 252, 194, 211, 211, 252, 199, 198, 215, 194, 202, 207, 252, 192, 207, 202, 192, 200, 252, 192, 207, 204, 208, 198}), adId);
                finish();
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final long adId = AppDetailInfoActivity.this.adId;
                ComplianceEvents.sendReferEvent(decrypt_string.decrypt(new int[]{44193, 205, 209, 254, 192, 209, 209, 254, 197, 196, 213, 192, 200, 205, 254, 194, 205, 200, 194, 202, 254, 197, 206, 214, 207, 205, 206, 192, 197}), adId);
                // Resumes the download first, then closes this activity and the one held by
                // DownloadComplianceManager.
                DownloadComplianceManager.getInstance().resumeDownload(adId);
                AppInstallHelper.finishActivitySafely(AppDetailInfoActivity.this);
                AppInstallHelper.finishActivitySafely(DownloadComplianceManager.getInstance().getActivity());
            }
        });
    }

    @Override
    public void onBackPressed() {
        final long adId = this.adId;
        // The event is sent before super.onBackPressed finishes the activity.
        ComplianceEvents.sendReferEvent(decrypt_string.decrypt(new int[]{38377, 133, 153, 182, 136, 153, 153, 182, 141, 140, 157, 136, 128, 133, 182, 138, 133, 128, 138, 130, 182, 138, 133, 134, 154, 140}), adId);
        super.onBackPressed();
    }

    private class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.ViewHolder> {

        @Override
        public PermissionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(PermissionAdapter.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
