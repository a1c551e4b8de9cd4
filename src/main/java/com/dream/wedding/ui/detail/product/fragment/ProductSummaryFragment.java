/*
 * Shows a product's specification table inside a lazily loaded fragment. bindParas turns the
 * parameter object into rows and hands them to a freshly built specification view. The rows are an
 * optional first row under a fixed label, listing category names from up to five levels, followed
 * by the object's own parameter list. Calls made before onViewCreated are held in a closure and
 * replayed once the container has been found. The lazy-load hooks do no work.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.WorkDetailParas;
import com.dream.wedding.module.detail.WorkDetailSpecificationView;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

public class ProductSummaryFragment extends BaseLazyFragment{

    private LinearLayout summaryContainer;

    private BaseFragmentActivity activity;
    // bindParas before the view exists is kept until onViewCreated
    private Runnable pendingData;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Replays the most recent early bindParas call; any earlier deferred call has already been
        // overwritten.
        if (pendingData != null) pendingData.run();
    }

    private void initViews(View view) {
        activity = (BaseFragmentActivity) getActivity();

        summaryContainer = (LinearLayout) view.findViewById(R.id.summary_container);
    }

    public void bindParas(WorkDetailParas workDetailParas){
        // summaryContainer is null until initViews runs, so the call is deferred with the same
        // argument.
        if (summaryContainer == null) { pendingData = () -> bindParas(workDetailParas); return; }
        WorkDetailSpecificationView workDetailSpecificationView=new WorkDetailSpecificationView(getActivity());
        // Each call replaces the container's content with a new view, so repeated binds do not
        // stack up.
        summaryContainer.removeAllViews();
        summaryContainer.addView(workDetailSpecificationView);
        List<WorkDetailParas.WorkParams> paramsList=new ArrayList<>();
        // Ids already used, shared across all five levels and all categories, so a name is added
        // only once even if its id recurs at another level.
        List<Long> selected = new ArrayList<Long>();//用于记录已经保存的类别
        if(workDetailParas!=null&&!CommonUtils.isEmpty(workDetailParas.workCategory)){
            List<WorkDetailParas.WorkCategory> temp=workDetailParas.workCategory;
            WorkDetailParas.WorkParams params=new WorkDetailParas.WorkParams();
            params.treeName="服装类别";
            StringBuilder sb=new StringBuilder();
            // Example with two levels: entries (1 A, 2 B) and (1 A, 3 C) append "A ", then "B ",
            // then only "C ", because id 1 is already in selected.
            for(int i=0;i<temp.size();i++){
                if(!selected.contains(temp.get(i).firstId)){
                    selected.add(temp.get(i).firstId);
                    sb.append(temp.get(i).firstName);
                    sb.append(" ");
                }
                if(!selected.contains(temp.get(i).secondId)){
                    selected.add(temp.get(i).secondId);
                    sb.append(temp.get(i).secondName);
                    sb.append(" ");
                }
                if(!selected.contains(temp.get(i).thirdId)){
                    selected.add(temp.get(i).thirdId);
                    sb.append(temp.get(i).thirdName);
                    sb.append(" ");
                }
                if(!selected.contains(temp.get(i).fourthId)){
                    selected.add(temp.get(i).fourthId);
                    sb.append(temp.get(i).fourthName);
                    sb.append(" ");
                }
                if(!selected.contains(temp.get(i).fifthId)){
                    selected.add(temp.get(i).fifthId);
                    sb.append(temp.get(i).fifthName);
                    sb.append(" ");
                }
            }
            // The category row is added only when some name was appended. Its single sub-row holds
            // the joined names passed through CommonUtils.trim.
            if(sb.length()>0){
                List<WorkDetailParas.WorkParams> workParams=new ArrayList<>();
                WorkDetailParas.WorkParams workParams1=new WorkDetailParas.WorkParams();
                workParams1.treeName= CommonUtils.trim(sb.toString());
                workParams.add(workParams1);
                params.subParams=workParams;
                paramsList.add(params);
            }
        }
        // The object's own parameters follow the category row.
        if(workDetailParas!=null&&!CommonUtils.isEmpty(workDetailParas.parasList))
        paramsList.addAll(workDetailParas.parasList);
        // With no rows to show, the specification view stays in the container without data.
        if(!CommonUtils.isEmpty(paramsList)){
        workDetailSpecificationView.setData(paramsList);
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wedding_dress_product_summary_fragment, container, false);
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    protected void onLazyLoadStart() {

    }

    @Override
    protected void onLazyLoadPause() {

    }

    @Override
    protected void onLazyLoadStop() {
    }
}
