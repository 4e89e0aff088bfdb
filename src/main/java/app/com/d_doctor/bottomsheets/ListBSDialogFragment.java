package app.com.d_doctor.bottomsheets;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomTextView;

/**
 * A bottom sheet listing names; the current value is checked, and a tap posts the message built
 * from the picked name and id, then closes the sheet.
 */
abstract class ListBSDialogFragment extends BottomSheetDialogFragment {

    final ArrayList<String> names = new ArrayList<>();
    final ArrayList<String> ids = new ArrayList<>();

    /** Fills names and ids and returns the title's string resource. */
    abstract int fill();

    abstract String current();

    abstract Object message(String name, String id);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bs_list, container, false);
        names.clear();
        ids.clear();
        ((CustomTextView) view.findViewById(R.id.tvtitle)).setText(fill());
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, names));
        listView.setItemChecked(names.indexOf(current()), true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                EventBus.getDefault().post(message(names.get(position), ids.get(position)));
                dismiss();
            }
        });
        return view;
    }
}
