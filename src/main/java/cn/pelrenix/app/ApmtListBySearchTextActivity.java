/*
 * Lists apartments that match either a community id or a search text from the intent, with
 * pull-to-refresh and pull-to-load-more through XListView. loadData clears the
 * ApartmentListManager and fetches the first page using getMapOfSearchParam. loadMoreData asks the
 * manager for the next page and gives the adapter the manager's accumulated list. After each load,
 * onLoad sets load-more from the manager's last-page flag and stops the list's spinners. Tapping a
 * row opens ApartmentDetailActivity with that item's id, and tapping back or the search box
 * finishes the activity.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.pelrenix.app.adapter.ApartmentAdapter;
import cn.pelrenix.app.entity.ApartmentItem;
import cn.pelrenix.app.entity.ApartmentList;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.PositionDetail;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.manager.ApartmentListManager;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.widget.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class ApmtListBySearchTextActivity extends BaseActivity implements View.OnClickListener
{
    private XListView apartmentList;
    private ApartmentAdapter mAdapter;
    /**
     * Holds the rows being shown: loadData replaces it with the first page, and loadMoreData
     * replaces it with the manager's full list.
     */
    private ArrayList<ApartmentItem> mApatrmentList;
    PositionDetail currentPosition = null;
    private ApartmentListManager mManager;
    private String searchuid = "";
    /**
     * A nonzero value makes the query go by this id, and searchsearchtxt is then left out of the
     * request.
     */
    private int xiaoqu_id = 0;
    private String searchsearchtxt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_apmt_bysearchtxt);
        mManager = new ApartmentListManager(this);
        getDataBeforeInit();
    }

    private void getDataBeforeInit()
    {
        // The search bar shows the text that was searched; tapping it returns to the previous
        // screen through onClick.
        findViewById(R.id.layout_search_apmt).setVisibility(View.VISIBLE);
        searchsearchtxt = fromIntent.getStringExtra("searchsearchtxt");
        xiaoqu_id = fromIntent.getIntExtra("xiaoqu_id", 0);
        ((TextView) findViewById(R.id.txt_search)).setText(searchsearchtxt);
        initView();
    }

    private void initView()
    {
        apartmentList = (XListView) findViewById(R.id.list_apartment);
        findViewById(R.id.btn_reback).setOnClickListener(this);
        findViewById(R.id.layout_search_apmt).setOnClickListener(this);

        // The first load starts before the listeners are attached; load-more is switched on
        // straight after, and onLoad corrects it once the response arrives.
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
                Intent it = new Intent(ApmtListBySearchTextActivity.this, ApartmentDetailActivity.class);
                it.putExtra("id", mApatrmentList.get(index).getId() + "");
                startActivity(it);
            }
        });
    }

    private void loadData()
    {
        // Clearing resets the manager's paging and accumulated list, so a refresh starts again
        // from the first page.
        mManager.clear();
        mManager.searchApartment(getMapOfSearchParam(), new HttpCallback<GenEntity<ApartmentList>>()
        {

            @Override
            public void success(GenEntity<ApartmentList> t)
            {
                // When retsuces is not 1, neither the list nor the empty image changes, but onLoad
                // still stops the spinners.
                if (t.getRetsuces() == 1)
                {
                    mApatrmentList = t.getReqdata().getList();
                    // An empty result hides the list and shows img_empty; a new adapter is built
                    // only for a non-empty result.
                    if (mApatrmentList.size() == 0 || mApatrmentList.size() <= 0)
                    {
                        apartmentList.setVisibility(View.GONE);
                        findViewById(R.id.img_empty).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        apartmentList.setVisibility(View.VISIBLE);
                        findViewById(R.id.img_empty).setVisibility(View.GONE);
                        mAdapter = new ApartmentAdapter(ApmtListBySearchTextActivity.this, mApatrmentList);
                        apartmentList.setAdapter(mAdapter);
                    }
                }
                onLoad();
            }

            @Override
            public void error(String message)
            {
                // A request error is shown the same way as an empty result.
                apartmentList.setVisibility(View.GONE);
                findViewById(R.id.img_empty).setVisibility(View.VISIBLE);
                onLoad();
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
                // getAllList returns every page loaded since the last clear, so the adapter gets
                // the whole list and not just the new page. This relies on mAdapter having been
                // created by a non-empty first load.
                mApatrmentList = mManager.getAllList();
                mAdapter.setData(mApatrmentList);
                mAdapter.notifyDataSetChanged();
                onLoad();
            }

            @Override
            public void error(String message)
            {
                // On failure the loaded rows are kept; only the load-more spinner stops, and the
                // load-more flag is left as it was.
                showToast(message);
                apartmentList.stopLoadMore();
            }
        });
    }

    private void onLoad()
    {
        // Load-more is turned off once the manager reports the last page, and turned back on
        // otherwise.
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

    /**
     * Builds the request parameters: uid only when logged in, then either xiaoqu_id or searchtxt.
     * For example, logged in as uid 42 with xiaoqu_id 0 and text "abc" gives {uid=42,
     * searchtxt=abc}; with xiaoqu_id 7 it gives {uid=42, xiaoqu_id=7}.
     */
    public HashMap<String, String> getMapOfSearchParam()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        if (Constant.isLogin)
        {
            searchuid = Constant.userInfo.getUid() + "";
            params.put("uid", searchuid);
        }
        if (xiaoqu_id != 0) params.put("xiaoqu_id", xiaoqu_id + "");
        else params.put("searchtxt", searchsearchtxt);
        return params;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_reback:
        case R.id.layout_search_apmt:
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
