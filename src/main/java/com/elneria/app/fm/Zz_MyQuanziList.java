/*
 * Fragment that lists a user's groups, lets the owner leave a group after confirming in a dialog,
 * and reloads itself when a monitor signals a change. One request returns the whole list, and
 * every row is marked as joined. Two fields carry state between callbacks. needRefresh goes from
 * the monitor callback to onResume. selectedItem goes from onCancelClick to the dialog handler, so
 * a cancel button must be tapped before the dialog's OK runs cancelQuanzi.
 */
package com.elneria.app.fm;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.analytics.agent.core.StatisticsAgent;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.AccountManager;
import com.elneria.app.apt.wrap.QuanziViewObtain;
import com.elneria.app.dia.commentDialog.DialogManager;
import com.elneria.app.dia.commentDialog.DialogType;
import com.elneria.app.request.action.CancelQuanziRequest;
import com.elneria.app.http.request.QuanziListRequest;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.Strong_ListAdapterMTpyetp;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.MessageTotalMonitor;

public class Zz_MyQuanziList extends LoadingMoreFragment<Base_Bean> implements QuanziViewObtain.OnCancelClickListener ,DialogManager.OnClickListenerContent{

    /**
     * Login state captured once in onCreateOk; later logins or logouts do not update it.
     */
    boolean loggedIn = false;

    /**
     * MY is used when no userId is set and OTHER when another user's id is set; the mode is passed
     * to the row view.
     */
    public enum ListMode {
        MY, OTHER
    }

    Strong_ListAdapterMTpyetp<Base_Bean> adapter;

    String userId;

    List<Base_Bean> items = new ArrayList<Base_Bean>();
    
    private DialogManager dialogManager;

    @Override
    public void onCreateOk() {
        loggedIn = AccountManager.getInstance().isLogin();
        super.onCreateOk();
        // The callback is registered under the class name, and onDestroy unregisters that same
        // key, so there is one registration for each class name.
        MessageTotalMonitor.getInstance().register(new MessageCallback(), getClass().getName());
        // onCancelClick needs this dialog manager, so it must exist before any row is tapped.
        dialogManager=new DialogManager(getActivity());
    }

    /**
     * Set by the monitor callback and used in onResume, so a change made elsewhere causes a single
     * reload the next time this screen resumes.
     */
    private boolean needRefresh = false;

    Handler handler = new Handler();

    class MessageCallback implements MessageTotalMonitor.MessageMonitorCallback {

        @Override
        public void AppOperation(Object object) {
            // The monitor must pass a Boolean; any other type fails the cast, and null fails on
            // unboxing.
            needRefresh = (Boolean) object;
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.getInstance().onPageEnd("Zz_MyQuanziList");
    }

    @Override
    public void onDestroy() {
        MessageTotalMonitor.getInstance().unregister(getClass().getName());
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.getInstance().onPageStart("Zz_MyQuanziList");
        // The flag is cleared after the reload starts, so one signal causes only one refresh.
        if (needRefresh) {
            startRefresh();
            onRefresh();
            needRefresh = false;
        }
    }

    @Override
    public void loadingBean(int pageIndex, Jq_HttpLinstener jq_httpLinstener) {
        // pageIndex is not sent, so each call fetches the full list.
        Jq_HttpClient.request(new QuanziListRequest(getUserId(), jq_httpLinstener));
    }

    @Override
    public List<Base_Bean> parseGameBean(Base_Bean bean) {

        Bean_List.QuanziList list = (Bean_List.QuanziList) bean;

        List<Base_Bean> gamelList = new ArrayList<Base_Bean>();

        if (list != null) {
            for (BeanQuanziItem item : list.getData()) {
                // Every returned item is given a join value of 1 before it is added to the rows.
                item.setJoin(1);
                gamelList.add(item);
            }
        }
        return gamelList;
    }

    public String getUserId() {
        return TextUtils.isEmpty(userId) ? AccountManager.getInstance().getUser().getUid() : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onAddBean(List<Base_Bean> list) {
        adapter.addList(list);
    }

    @Override
    public Strong_ListAdapter<Base_Bean> getAdapter() {
        adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());

        ListMode mode = TextUtils.isEmpty(userId) ? ListMode.MY : ListMode.OTHER;

        QuanziViewObtain viewObtain = new QuanziViewObtain(this, mode);

        viewObtain.setOnCancelClickListener(this);

        // Registers the view obtain with the adapter under key 8.
        adapter.addViewObtains(8, viewObtain);
        
        viewObtain.setMine(TextUtils.isEmpty(userId));

        return adapter;
    }

    @Override
    public void clearAdapter() {
        adapter.clear();
    }

    @Override
    public void onRefeshUi() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);

        switch (v.getId()) {
            // Both content areas open the same group screen (sub type 2) with the group's fid and
            // name.
            case R.id.listitem_quanzi_content01:
            case R.id.listitem_quanzi_content02:
                if (v.getTag() instanceof BeanQuanziItem) {
                    BeanQuanziItem data = (BeanQuanziItem) v.getTag();

                    IntentUtils.setSubActivityType(intent, 2);
                    IntentUtils.setNewsId(intent, data.getFid());
                    IntentUtils.setQuanziName(intent, data.getName());
                    startActivity(intent);
                    IntentUtils.startSubActivity(getActivity());
                }
                break;

            case R.id.zz_item_quanzi_search:
                // 进入搜索界面吧
                IntentUtils.setSubActivityType(intent, 1);
                startActivity(intent);
                IntentUtils.startSubActivity(getActivity());
                break;
            case R.id.zz_item_login_btn:
                // 登录吧
                IntentUtils.setSubActivityType(intent, 8);
                startActivity(intent);
                IntentUtils.startSubActivity(getActivity());
                
                break;

            default:
                break;
        }
    }

    /**
     * The row whose cancel button was tapped last; cancelQuanzi reads its fid.
     */
    BeanQuanziItem selectedItem;
    
    @Override
    public void onCancelClick(Button btn,BeanQuanziItem item) {
        selectedItem=item;
        // The dialog message is formatted with the group's name; the actual cancel waits for the
        // dialog's OK.
        dialogManager.showDialog(DialogType.COMMON, this, "提示", getActivity().getResources().getString(R.string.string_myhome_cancel_circle, item.getName()));
    }

    private void cancelQuanzi(){
        // A message is shown first, then the cancel request is sent with a listener that holds
        // this fragment.
        showMessage(getActivity().getResources().getString(R.string.string_ht_my_circle_cancel));
        Jq_HttpClient.request(new CancelQuanziRequest(selectedItem.getFid(), new CanacelQuanziLinstener(this)));
    }


    @Override
    public void onClick(View v, Object... params) {
        switch (v.getId()) {
            case R.id.dialog_ok_text:  cancelQuanzi(); break;
            default:
                break;
        }
        dialogManager.dismissDialog();
        
    }

}
