/*
 * Lists the apartments of one community, identified by the "searchxiaoqu_id" string extra, with
 * pull-to-refresh and pull-to-load-more through XListView. loadData clears the
 * ApartmentListManager and fetches the first page using getMapOfSearchParam. loadMoreData gives
 * the adapter the manager's accumulated list. onLoad sets load-more from the manager's last-page
 * flag and stops the spinners. Unlike the text search screen, an empty refresh empties the
 * existing adapter rather than showing an empty image, and an error installs an adapter with null
 * data and switches load-more off.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.pelrenix.app.adapter.ApartmentAdapter;
import cn.pelrenix.app.entity.ApartmentItem;
import cn.pelrenix.app.entity.ApartmentList;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.PositionDetail;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.manager.ApartmentListManager;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.StringHelper;
import cn.pelrenix.app.widget.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class ApmtListByXiaoquActivity extends BaseActivity implements View.OnClickListener
{
    private XListView apartmentList;
    private ApartmentAdapter mAdapter;
    private ArrayList<ApartmentItem> mApatrmentList;
    PositionDetail currentPosition = null;
    private ApartmentListManager mManager;
    private String searchuid = "";
    /**
     * Left null if the intent has no such extra; getMapOfSearchParam then leaves xiaoqu_id out of
     * the request.
     */
    private String searchxiaoqu_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_apmt_byxiaoqu);
        mManager = new ApartmentListManager(this);
        getDataBeforeInit();
    }

    private void getDataBeforeInit()
    {
        searchxiaoqu_id = fromIntent.getStringExtra("searchxiaoqu_id");
        initView();
    }

    private void initView()
    {
        apartmentList = (XListView) findViewById(R.id.list_apartment);
        findViewById(R.id.btn_reback).setOnClickListener(this);

        // The first load starts before the listeners are attached; onLoad adjusts the load-more
        // flag set just below once a response arrives.
        loadData();

        apartmentList.setPullLoadEnable(true);
        apartmentList.setPullRefreshEnable(true);

        apartmentList.setXListViewListener(new XListView.IXListViewListener()
        {
            @Override
            public void onRefresh()
            {
                loadData();
            }

            @Override
            public void onLoadMore()
            {
                loadMoreData();
            }
        });

        apartmentList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The adapter's item id for the tapped row is used as an index into
                // mApatrmentList, so the adapter's ids must follow that list's order.
                int index = (int) parent.getAdapter().getItemId(position);
                Intent it = new Intent(ApmtListByXiaoquActivity.this, ApartmentDetailActivity.class);
                it.putExtra("id", mApatrmentList.get(index).getId() + "");
                startActivity(it);
            }
        });
    }

    private void loadData()
    {
        // 每一次加载先清空之前数据
        mManager.clear();
        mManager.searchApartment(getMapOfSearchParam(), new HttpCallback<GenEntity<ApartmentList>>()
        {

            @Override
            public void success(GenEntity<ApartmentList> t)
            {
                if (t.getRetsuces() == 1)
                {
                    mApatrmentList = t.getReqdata().getList();
                    // A non-empty result gets a new adapter. An empty result with an existing
                    // adapter passes it the empty list so old rows disappear. An empty first load
                    // leaves the list without an adapter.
                    if (mApatrmentList.size() != 0 && mApatrmentList.size() > 0)
                    {
                        mAdapter = new ApartmentAdapter(ApmtListByXiaoquActivity.this, mApatrmentList);
                        apartmentList.setAdapter(mAdapter);
                    }
                    else if (mAdapter != null)
                    {
                        // 刷新后没有房源：清掉之前显示的行
                        mAdapter.setData(mApatrmentList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                onLoad();
            }

            @Override
            public void error(String message)
            {
                // On error the list is reset to an adapter built with null data, and the message
                // is shown as a toast.
                mAdapter = new ApartmentAdapter(ApmtListByXiaoquActivity.this, null);
                apartmentList.setAdapter(mAdapter);
                showToast(message);
                onLoad();
                // This runs after onLoad because onLoad may have switched load-more back on from
                // the manager's state; this call makes sure it ends up off after an error.
                apartmentList.setPullLoadEnable(false);
            }
        });
    }

    private void loadMoreData()
    {
        mManager.searchMoreApartment(new HttpCallback<GenEntity<ApartmentList>>()
        {
            @Override
            public void success(GenEntity<ApartmentList> t)
            {
                // getAllList returns every page loaded since the last clear; this needs mAdapter
                // to exist, which a successful first load or the error path provides.
                mApatrmentList = mManager.getAllList();
                mAdapter.setData(mApatrmentList);
                mAdapter.notifyDataSetChanged();
                onLoad();
            }

            @Override
            public void error(String message)
            {
                // On failure the loaded rows are kept and only the load-more spinner stops.
                showToast(message);
                apartmentList.stopLoadMore();
            }
        });
    }

    private void onLoad()
    {
        if (mManager.isLastPage())
        {
            apartmentList.setPullLoadEnable(false);
        }
        else
        {
            apartmentList.setPullLoadEnable(true);
        }
        apartmentList.stopRefresh();
        apartmentList.stopLoadMore();
        apartmentList.setRefreshTime("刚刚");
    }

    public HashMap<String, String> getMapOfSearchParam()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        if (Constant.isLogin)
        {
            searchuid = Constant.userInfo.getUid() + "";
            params.put("uid", searchuid);
        }
        // For example, logged in as uid 3 with searchxiaoqu_id "15" gives {uid=3, xiaoqu_id=15}; a
        // null or empty id leaves only uid, or an empty map when logged out.
        if (!StringHelper.isNullOrEmpty(searchxiaoqu_id)) params.put("xiaoqu_id", searchxiaoqu_id);
        System.out.println("uid=" + searchuid + ";xiaoqu_id=" + searchxiaoqu_id);
        return params;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_reback:
            goback();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
