/*
 * Lists a material's course units as rows of name and content, each with a preview button. On tap,
 * it looks for the unit's downloaded folder under the app's external files directory. If the
 * folder holds any entry, it opens PreviewUnitNewActivity with the material, unit and role data.
 * Otherwise it shows FileDoesntExitDialog for that unit, and opens the same activity only when the
 * dialog reports index 1. The context must be an AppCompatActivity, because it is cast to one to
 * show the dialog.
 */
package com.zalsalix.parent.ui.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.Curriculum;
import com.zalsalix.parent.ui.teacher.PreviewUnitNewActivity;
import com.zalsalix.parent.ui.teacher.dialog.FileDoesntExitDialog;
import com.zalsalix.parent.util.SPUtils;

import java.io.File;
import java.util.List;

/**
 * Description 课程单元列表 Adapter，点击预览时打开已下载的单元或弹出下载框
 */

public class ReleasePreviewAdapter extends RecyclerView.Adapter<ReleasePreviewAdapter.ReleasePreviewViewHolder> {

    private List<Curriculum.ItemsBean> mItemsBeanList;
    /**
     * These values are fixed per adapter and passed unchanged to every preview started from any
     * row.
     */
    private String materialId, materialName, roleId;
    private Context context;

    /**
     * The list must not be null, because getItemCount calls size() on it directly.
     */
    public ReleasePreviewAdapter(List<Curriculum.ItemsBean> itemsBeanList, Context context, String materialId, String materialName, String roleId) {
        super();
        mItemsBeanList = itemsBeanList;
        this.context = context;
        this.materialId = materialId;
        this.materialName = materialName;
        this.roleId = roleId;
    }

    @Override
    public ReleasePreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReleasePreviewViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(ReleasePreviewViewHolder holder, final int position) {
        final Curriculum.ItemsBean bean = mItemsBeanList.get(position);
        // "%1s" and "%2s" are minimum widths, not argument indexes. A one-character content is
        // padded to width two, so "name A" prints as "name  A", and a null field prints as "null".
        holder.setText(String.format("%1s %2s",bean.getCurrName(),bean.getCurrContent()));
        // The listener is replaced on every bind and captures this bind's bean and position.
        holder.preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is external files dir (under the SPUtils download folder) / materialId
                // / currId.
                String filePath = context.getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(context)) + File.separator + materialId + File.separator + bean.getCurrId();
                File file1 = new File(filePath);
                // A missing path is not a directory, so it falls through to the same download
                // dialog as an empty folder.
                if (file1.isDirectory()) {
                    File[] files = file1.listFiles();
                    // Any entry at all, file or subfolder, counts as downloaded content.
                    if (files.length > 0) {
                        Intent intent = new Intent(context, PreviewUnitNewActivity.class);
                        intent.putExtra("materialId", materialId);
                        intent.putExtra("currId", bean.getCurrId());
                        intent.putExtra("materialName", materialName);
                        intent.putExtra("currName", bean.getCurrName());
                        intent.putExtra("roleId", roleId);
                        context.startActivity(intent);
                    } else {
                        //创建弹框
                        FileDoesntExitDialog dialog = FileDoesntExitDialog.newInstance(materialId, materialName, mItemsBeanList.get(position));
                        dialog.setDownloadSuccessListener(new FileDoesntExitDialog.downloadSuccessListener() {
                            @Override
                            public void downloadSuccess(int index) {
                                // Index 1 opens the preview, re-reading the item at the captured
                                // position when the callback runs.
                                if (index == 1) {
                                    Intent intent = new Intent(context, PreviewUnitNewActivity.class);
                                    intent.putExtra("materialId", materialId);
                                    intent.putExtra("currId", mItemsBeanList.get(position).getCurrId());
                                    intent.putExtra("materialName", materialName);
                                    intent.putExtra("currName", mItemsBeanList.get(position).getCurrName());
                                    intent.putExtra("roleId", roleId);
                                    context.startActivity(intent);
                                } else if (index == 2) {
                                    // Index 2, like any other value, does nothing.
                                    return;
                                }
                            }
                        });

                        // An empty tag is used when showing the dialog through the activity's
                        // framework FragmentManager.
                        dialog.show(((AppCompatActivity)context).getFragmentManager(), "");
                    }
                } else {
                    //创建弹框
                    FileDoesntExitDialog dialog = FileDoesntExitDialog.newInstance(materialId, materialName, mItemsBeanList.get(position));
                    // Here only index 1 is acted on; every other result is ignored.
                    dialog.setDownloadSuccessListener(new FileDoesntExitDialog.downloadSuccessListener() {
                        @Override
                        public void downloadSuccess(int index) {
                            if (index == 1) {
                                Intent intent = new Intent(context,PreviewUnitNewActivity.class);
                                intent.putExtra("materialId", materialId);
                                intent.putExtra("currId", mItemsBeanList.get(position).getCurrId());
                                intent.putExtra("materialName", materialName);
                                intent.putExtra("currName", mItemsBeanList.get(position).getCurrName());
                                intent.putExtra("roleId",roleId);
                                context.startActivity(intent);
                            }
                        }
                    });

                    dialog.show(((AppCompatActivity)context).getFragmentManager(), "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemsBeanList.size();
    }

    class ReleasePreviewViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextView;
        TextView preview;

        public ReleasePreviewViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the item view itself.
            super(inflater.inflate(R.layout.item_release_preview, parent, false));
            mTextView = (TextView) itemView.findViewById(R.id.text);
            // preview is package-visible, so the adapter can attach the click listener directly.
            preview = (TextView) itemView.findViewById(R.id.preview);
        }

        public void setText(String text) {
            mTextView.setText(text);
        }
    }


}
