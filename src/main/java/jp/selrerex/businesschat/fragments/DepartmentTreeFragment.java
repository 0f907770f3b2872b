/*
 * Shows the organization's departments as an indented list built from a flat reply. onCreateView
 * inflates a ListView and starts a DepartmentListRequest through the host screen's request
 * manager. On success, addChildren walks the flat list depth-first from parent_id 0, filling the
 * tree field and a matching list of labels. The positions in the two lists line up, so a tap leads
 * straight to its department. A failed request or a reply code other than success goes to
 * ErrorUtils and leaves the list empty.
 */
package jp.selrerex.businesschat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.Department;
import jp.selrerex.businesschat.models.DepartmentListResponse;
import jp.selrerex.businesschat.network.requests.user.DepartmentListRequest;
import jp.selrerex.businesschat.services.robospice.BaseSpiceListener;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.chat.resources.R;
import jp.selrerex.common.data.businesschat.BusinessChatResponse;

/**
 * The organization's departments as a tree: each under its parent, indented by its depth. A tap
 * hands the department to the listener.
 */
public class DepartmentTreeFragment extends Fragment {

    public interface OnDepartmentClickedListener {
        void onDepartmentClicked(Department department);
    }

    /**
     * Departments in display order; entry i is the department shown on row i.
     */
    private final List<Department> tree = new ArrayList<Department>();
    private OnDepartmentClickedListener onDepartmentClickedListener;

    public static DepartmentTreeFragment newInstance() {
        return new DepartmentTreeFragment();
    }

    public void setOnDepartmentClickedListener(OnDepartmentClickedListener listener) {
        onDepartmentClickedListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView list = (ListView) inflater.inflate(R.layout.businesschat_department_tree, container, false);
        // position indexes tree directly because the list has no header rows.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (onDepartmentClickedListener != null) {
                onDepartmentClickedListener.onDepartmentClicked(tree.get(position));
            }
        });
        // The host screen must be this module's BaseActivity, or this cast throws.
        final BaseActivity activity = (BaseActivity) getActivity();
        activity.spiceManager.execute(new DepartmentListRequest(), new BaseSpiceListener<DepartmentListResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                ErrorUtils.onFailedUniversal(null, activity);
            }

            @Override
            public void onRequestSuccess(DepartmentListResponse response) {
                super.onRequestSuccess(response);
                // Any code other than API_SUCCESS is shown as an error with the reply's message
                // and code.
                if (response.getCode() != BusinessChatResponse.API_SUCCESS) {
                    ErrorUtils.onFailedUniversal(response.getMessage(), activity, response.getCode(), false);
                    return;
                }
                List<String> labels = new ArrayList<String>();
                // Starts from parent 0, the top-level departments, with no indent.
                addChildren(response.departments, 0, "", labels);
                list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, labels));
            }
        });
        return list;
    }

    /**
     * For each department whose parent_id matches, adds it and then, right after it, its children
     * indented by four more spaces. For A (id 1, parent 0), B (id 2, parent 1) and C (id 3, parent
     * 0), this gives "A", "    B", "C". A department whose parent is neither 0 nor a listed id
     * never appears. Each call scans the whole list.
     */
    private void addChildren(List<Department> departments, int parentId, String indent, List<String> labels) {
        for (Department department : departments) {
            if (department.parent_id == parentId) {
                tree.add(department);
                labels.add(indent + department.name);
                addChildren(departments, department.id, indent + "    ", labels);
            }
        }
    }
}
