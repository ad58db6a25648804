/*
 * Lists the curriculum items of one material in a RecyclerView. Tapping a row's preview opens
 * PreviewUnitNewActivity when the item's files are already on local storage, and otherwise shows
 * FileDoesntExitDialog first. The material id and name come from the constructor and the role id
 * from setSelectRoleId, and all three travel as extras with each preview intent. The context must
 * be an AppCompatActivity, since it is cast to one to show the dialog.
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

public class UnitResultAdapter extends RecyclerView.Adapter<UnitResultAdapter.UnitResultViewHolder> {

    private List<Curriculum.ItemsBean> mItemsBeanList;
    private Context context;
    private String materialId;
    private String materialName;
    /**
     * Stays null until setSelectRoleId is called; it is read when preview is tapped, not when the
     * row is bound, so the latest value is the one sent.
     */
    private String roleId;

    public void setSelectRoleId(String selectRoleId){
        roleId = selectRoleId;
        // Rebinds every visible row, though the click handlers read roleId from the field at tap
        // time either way.
        notifyDataSetChanged();
    }

    public UnitResultAdapter(List<Curriculum.ItemsBean> mItemsBeans, Context context,
                             String materialId,String materialName) {
        this.mItemsBeanList = mItemsBeans;
        this.context = context;
        this.materialId = materialId;
        this.materialName = materialName;
    }

    @Override
    public UnitResultViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new UnitResultViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(final UnitResultViewHolder holder, final int position) {
        final Curriculum.ItemsBean bean = mItemsBeanList.get(position);
        // "%1s" is a minimum width of one, not an argument index, so this yields name and content
        // joined by one space; a null part prints as "null".
        holder.setText(String.format("%1s %2s", bean.getCurrName(), bean.getCurrContent()));
        // A new listener replaces the previous one each time a recycled holder is bound, so the
        // tap acts on the bean bound last.
        holder.preview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Local files are looked for under the app's external files directory, in a folder
                // named by the stored download path, then the material id, then the curriculum id.
                String defPath = context.getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(context)) + File.separator + materialId + File.separator + bean.getCurrId();
                File file = new File(defPath);
                // A directory with at least one entry counts as downloaded; an empty directory, or
                // a path that is missing or not a directory, leads to the download dialog.
                if (file.isDirectory()) {
                    if (file.listFiles().length > 0) {
                        Intent intent = new Intent(context,PreviewUnitNewActivity.class);
                        intent.putExtra("materialId", materialId);
                        intent.putExtra("currId", bean.getCurrId());
                        intent.putExtra("materialName", materialName);
                        intent.putExtra("currName", bean.getCurrName());
                        intent.putExtra("roleId", roleId);
                        context.startActivity(intent);
                    } else {
                        // The dialog gets the material and the tapped item and reports back
                        // through the listener with a code.
                        FileDoesntExitDialog fragment = FileDoesntExitDialog.newInstance(materialId, materialName, mItemsBeanList.get(position));
                        fragment.setDownloadSuccessListener(new FileDoesntExitDialog.downloadSuccessListener() {
                            @Override
                            public void downloadSuccess(int code) {
                                // Code 1 opens the preview with the same extras as the direct
                                // path; code 2 and any other code do nothing.
                                if (code == 1) {
                                    Intent intent = new Intent(context,PreviewUnitNewActivity.class);
                                    intent.putExtra("materialId", materialId);
                                    intent.putExtra("currId", mItemsBeanList.get(position).getCurrId());
                                    intent.putExtra("materialName", materialName);
                                    intent.putExtra("currName", mItemsBeanList.get(position).getCurrName());
                                    intent.putExtra("roleId", roleId);
                                    context.startActivity(intent);
                                }else if(code == 2){
                                    return;
                                }
                            }
                        });
                        // Shown through the platform fragment manager, not the support one, with
                        // an empty tag.
                        fragment.show(((AppCompatActivity) context).getFragmentManager(), "");
                    }
                } else {
                    // Same dialog flow as above for a path that is not a directory; here only code
                    // 1 is handled.
                    FileDoesntExitDialog fragment = FileDoesntExitDialog.newInstance(materialId, materialName, mItemsBeanList.get(position));
                    fragment.setDownloadSuccessListener(new FileDoesntExitDialog.downloadSuccessListener() {
                        @Override
                        public void downloadSuccess(int code) {
                            if (code == 1) {
                                Intent intent = new Intent(context,PreviewUnitNewActivity.class);
                                intent.putExtra("materialId", materialId);
                                intent.putExtra("currId", mItemsBeanList.get(position).getCurrId());
                                intent.putExtra("materialName", materialName);
                                intent.putExtra("currName", mItemsBeanList.get(position).getCurrName());
                                intent.putExtra("roleId", roleId);
                                context.startActivity(intent);
                            }
                        }
                    });
                    fragment.show(((AppCompatActivity) context).getFragmentManager(), "");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mItemsBeanList.size();
    }

    /**
     * Holds the row's label view and the preview view that receives the tap listener.
     */
    class UnitResultViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        TextView preview;

        public UnitResultViewHolder(LayoutInflater inflater, ViewGroup container) {
            // Inflated with attachToRoot false, so the RecyclerView attaches the row itself while
            // the parent's layout params still apply.
            super(inflater.inflate(R.layout.item_unit_result_layout, container, false));

            mTextView = (TextView) itemView.findViewById(R.id.text);
            preview = (TextView) itemView.findViewById(R.id.preview);
        }

        public void setText(String s) {
            mTextView.setText(s);
        }

    }

}
