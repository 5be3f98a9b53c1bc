/*
 * Builds the category dialog once from a fixed node list, with list rows in the same order as the
 * nodes, so a row position maps straight to a node. The caller shows the public dialog, may mark
 * the current category with setSelectedCategoryId, and gets picks through
 * setOnCategorySelectListener.
 */
package com.torlanix.module.promotion.ui.v2.category;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.torlanix.categorytree.v2.model.CategoryTreeNode;
import com.torlanix.data.model.category.Category;
import com.torlanix.module.promotion.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog that picks the category a promotion's sale pages are filtered by: each category with
 * its count of sale pages; a pick closes the dialog and goes to the listener.
 */
public class PromoteCategoryTree {

    public interface OnCategorySelectListener {
        void onCategorySelected(CategoryTreeNode node);
    }

    public final AlertDialog dialog;
    private final List<CategoryTreeNode> nodes;
    private final ListView listView;
    private OnCategorySelectListener listener;

    public PromoteCategoryTree(Context context, List<CategoryTreeNode> nodes) {
        this.nodes = nodes;
        List<String> names = new ArrayList<>();
        for (CategoryTreeNode node : nodes) {
            Category category = node.getCategory();
            names.add(context.getString(R.string.promote_category_name_count, category.getName(), category.getCount()));
        }
        listView = new ListView(context);
        // Single-choice mode is what lets setSelectedCategoryId show a check on one row.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.promote_category_dialog_title)
                .setView(listView)
                .create();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes on every tap; with no listener set, the pick is dropped.
                dialog.dismiss();
                if (listener != null) {
                    // The position indexes nodes directly, because the labels were built in the
                    // nodes' own order.
                    listener.onCategorySelected(PromoteCategoryTree.this.nodes.get(position));
                }
            }
        });
    }

    /**
     * Checks the first node whose category id matches; with no match, whatever row was checked
     * stays checked.
     */
    public void setSelectedCategoryId(int categoryId) {
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).getCategory().getCategoryId() == categoryId) {
                listView.setItemChecked(i, true);
                return;
            }
        }
    }

    public void setOnCategorySelectListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }
}
