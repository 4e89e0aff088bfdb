/*
 * Loads the account's wallet entries once, with an authorised GET, when the view is created; there
 * is no refresh. The response's "Wallet" array is parsed with Gson into WalletItemBO objects and
 * shown through a nested adapter. An error shows an alert and an empty list. The toolbar title
 * switches between Receipts and Wallet from the stored user's sign-in type.
 */
package app.com.d_doctor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.items.WalletItemBO;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Side-menu Wallet (doctors) or Receipts (users): the account's wallet entries from the server.
 */
public class WalletFragment extends ToolbarFragment {

    /**
     * Taken from the inflater in onCreateView and used later by the request, the alert and the
     * layout manager.
     */
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Shown only when the loaded list is empty, including after an error or a parse failure.
     */
    private LinearLayout ll_nodata;

    public static WalletFragment newInstance() {
        WalletFragment fragment = new WalletFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        // A RecyclerView lays out no rows without a layout manager, so it is set before any
        // adapter arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Called once per view creation; leaving and returning to the screen is the only way to
        // reload.
        callGetWallet();
    }

    @Override
    public void refreshToolbar() {
        UserBO userBO = UserSharedPreference.readUserBO();
        // Sign-in type 0 means a user, so the title is Receipts. Any other type, or no stored
        // user, gives Wallet; for example, a missing UserBO yields the Wallet title.
        boolean isUser = userBO != null && userBO.getSignInType() == 0;
        ToolbarOp.refresh(getView(), context, getString(isUser ? R.string.receipts_title : R.string.wallet_title), null, ToolbarOp.Theme.Dark, 0, null, new MenuItemImgOrStr("", null));
    }

    private void callGetWallet() {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        // The stored access token is sent as the Authorization header; the request has no
        // parameters.
        headers.put("Authorization", Utils.getAccessToken());
        new WebServicesVolleyTask(context, true, "", EnumUtils.ServiceName.GetWallet,
                EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetWallet),
                EnumUtils.RequestMethod.GET, params, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                // With no result nothing is updated, and the list keeps whatever it showed.
                if (taskItem == null) return;
                // Starts empty, so an error or a bad body still ends in an empty adapter and the
                // no-data panel.
                ArrayList<WalletItemBO> items = new ArrayList<>();
                if (taskItem.isError()) {
                    AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(taskItem.getResponse());
                        // Expects a JSON object holding a "Wallet" array; each element becomes a
                        // WalletItemBO.
                        items = new Gson().fromJson(jsonObject.getJSONArray("Wallet").toString(),
                                new TypeToken<ArrayList<WalletItemBO>>() {
                                }.getType());
                    } catch (Exception e) {
                        // A malformed body or a missing "Wallet" key leaves items as the empty
                        // list.
                        e.printStackTrace();
                    }
                }
                // A new adapter is set for each response, and nothing is merged with earlier rows.
                recyclerView.setAdapter(new WalletAdapter(items));
                ll_nodata.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * A read-only adapter over the list it is given; the list is kept, not copied, and rows are
     * only inflated and filled here.
     */
    static class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.ViewHolder> {
        private final List<WalletItemBO> items;

        WalletAdapter(List<WalletItemBO> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wallet_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each row shows four strings from the entry: the title with its description, and the
            // balance with its description.
            WalletItemBO item = items.get(position);
            holder.tvTitle.setText(item.getTitle());
            holder.tvTitleDesc.setText(item.getTitledesc());
            holder.tvBalance.setText(item.getBalance());
            holder.tvBalanceDesc.setText(item.getBalanceDesc());
        }

        @Override
        public int getItemCount() {
            // The item count follows the held list, so an empty response gives zero rows.
            return items.size();
        }

        /**
         * Looks up the four text views once per inflated row, so binding only sets their text.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            CustomTextView tvTitle, tvTitleDesc, tvBalance, tvBalanceDesc;

            ViewHolder(View view) {
                super(view);
                tvTitle = view.findViewById(R.id.tvTitle);
                tvTitleDesc = view.findViewById(R.id.tvTitleDesc);
                tvBalance = view.findViewById(R.id.tvBalance);
                tvBalanceDesc = view.findViewById(R.id.tvBalanceDesc);
            }
        }
    }
}
