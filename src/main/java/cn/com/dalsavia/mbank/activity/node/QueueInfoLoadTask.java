/*
 * Loads the user's queue entries off the main thread and shows them in the server list activity.
 * doInBackground builds a JSON request from four values saved in activity.queuePrefs and posts it.
 * onPostExecute runs on the main thread and parses the reply. It then fills queueListView with a
 * new QueueListAdapter, shows the no-queue notice, or shows a failure dialog. The finally block
 * dismisses the progress indicator on every path through onPostExecute.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.AsyncTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.com.dalsavia.mbank.android.adapter2.QueueListAdapter;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.util.StringUtils2;

final class QueueInfoLoadTask extends AsyncTask
{

    final MyServerListActivity activity;

    QueueInfoLoadTask(MyServerListActivity paramMyServerListActivity)
    {
        super();
        activity = paramMyServerListActivity;
    }

    private String loadQueueInfo()
    {
        String result = null;
        try
        {
            String url = ApiUrls.buildServerUrl(ApiUrls.updateBookAltUrl);
            JSONObject jsonReq = new JSONObject();
            // A missing preference is sent as an empty string rather than omitted, so the request
            // always carries all four keys.
            jsonReq.put("strOrgNum", activity.queuePrefs.getString("strOrgNum", ""));
            jsonReq.put("iserID", activity.queuePrefs.getString("iserID", ""));
            jsonReq.put("PRINTTIME", activity.queuePrefs.getString("PRINTTIME", ""));
            jsonReq.put("strQueueNum", activity.queuePrefs.getString("strQueueNum", ""));
            // Any exception, including one thrown while building the JSON, is printed and leaves
            // the result null, which onPostExecute treats the same as an empty reply.
            result = XmlFetcher.postForm(url, jsonReq.toString());
            return result;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object args[])
    {
        return loadQueueInfo();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        String jsonStr = (String)result;
        super.onPostExecute(jsonStr);
        try
        {
            if(StringUtils2.isNotEmpty(jsonStr))
            {
                JSONObject jsonStatus = new JSONObject(jsonStr);
                // Any STATUS other than "1" is reported with the generic failure text; the
                // server's own message is not shown.
                if("1".equals(jsonStatus.getString("STATUS")))
                {
                    // The test searches the whole reply text for "queueList", not just its keys;
                    // if the word appears but the key does not, getJSONArray throws and the catch
                    // block reports a failure.
                    if(jsonStatus.toString().contains("queueList"))
                    {
                        JSONArray queueList = jsonStatus.getJSONArray("queueList");
                        // An empty array is reported the same way as a missing one, through
                        // showNoQueueInfo.
                        if(queueList.length() > 0)
                        {
                            List list = MyServerListActivity.parseQueueList(queueList, queueList.length());
                            activity.queueAdapter = new QueueListAdapter(activity.context, list);
                            activity.queueListView.setAdapter(activity.queueAdapter);
                            activity.queueListView.setCacheColorHint(0);
                            activity.queueListView.setOnItemClickListener(activity.queueItemListener);
                            // The right title text is changed only once a list has actually been
                            // shown.
                            activity.titleBar.setRightText("刷新   ");
                        } else
                        {
                            MyServerListActivity.showNoQueueInfo(activity);
                        }
                    } else
                    {
                        MyServerListActivity.showNoQueueInfo(activity);
                    }
                } else
                {
                    activity.showMessageDialogIfActive("加载数据失败");
                }
            } else
            {
                activity.showMessageDialogIfActive("加载数据失败");
            }
        }
        catch(Exception e)
        {
            // Any failure, JSON or otherwise, is printed and reported to the user. Progress is
            // still dismissed in finally.
            e.printStackTrace();
            activity.showMessageDialogIfActive("加载数据失败");
            return;
        }
        finally
        {
            activity.dismissProgress();
        }
    }
}
