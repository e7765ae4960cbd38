/*
 * Runnable that rebuilds the title bar from a JSON description sent by the page. It builds a fresh
 * TitleBarView, sets the title and configures the left and right buttons. It then replaces
 * everything in the owner's layout with the new view. A JSON error aborts before the layout is
 * touched, leaving the old bar in place.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.view.View;

import cn.com.dalsavia.mbank.R;
import cn.com.brinevik.mbank.form.JsClickListener;
import cn.com.brinevik.mbank.views.TitleBarView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UpdateTitleBarTask
  implements Runnable
{
  final SysClientJsImpl owner;
  private final String json;

  UpdateTitleBarTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
  {
    this.owner = paramSysClientJsImpl;
    this.json = paramString;
  }

  @Override
  public final void run()
  {
    try
    {
      int i = 0;
      String str1 = "Credit updatetitle:" + this.json;
      JSONObject localJSONObject1 = new JSONObject(this.json);
      TitleBarView localTitleBarView1 = new TitleBarView(this.owner.activity);
      View localView = localTitleBarView1.createView();
      localTitleBarView1.setTitle(localJSONObject1.getString("title"));
      if (localJSONObject1.has("leftButton"))
      {
        if (localJSONObject1.getJSONObject("leftButton").getBoolean("exist"))
        {
          JSONObject localJSONObject7 = localJSONObject1.getJSONObject("leftButton");
          // On the left, the func values goHome() and goUp() both call the owner's goBack; any
          // other func becomes a JsClickListener that runs that JavaScript function in the
          // webView.
          if (!"goHome()".equals(localJSONObject7.getString("func")) && !"goUp()".equals(localJSONObject7.getString("func")))
            localTitleBarView1.setLeftClickListener(new JsClickListener(this.owner.webView, this.owner.context, localJSONObject7.getString("func")));
          else
            localTitleBarView1.setLeftClickListener(new GoBackClickListener(this));
          localTitleBarView1.setLeftBack("");
        }
        else
        {
          // A leftButton with exist set to false passes null to setLeftText, while no leftButton
          // at all passes an empty string.
          localTitleBarView1.setLeftText(null);
        }
      }
      else
      {
        localTitleBarView1.setLeftText("");
      }
      if (localJSONObject1.has("rightButton"))
      {
        if (localJSONObject1.getJSONObject("rightButton").getBoolean("exist"))
        {
          if (localJSONObject1.getJSONObject("rightButton").has("buttons"))
          {
            JSONObject localJSONObject5 = localJSONObject1.getJSONObject("rightButton");
            String str5 = this.owner.tag;
            String str6 = "####buttons###" + localJSONObject5.getString("buttons");
            // buttons holds a JSON array encoded as a string, so it is parsed a second time.
            JSONArray localJSONArray = new JSONArray(localJSONObject5.getString("buttons"));
            JSONObject localJSONObject6 = new JSONObject();
            new JSONObject();
            for (; i < localJSONArray.length(); i++)
            {
              localJSONObject6 = localJSONArray.getJSONObject(0);
            }
            // The listener and text come from element 0. An empty array leaves localJSONObject6
            // empty, so getString throws and the old bar stays.
            localTitleBarView1.setRightClickListener(new JsClickListener(this.owner.webView, this.owner.context, localJSONObject6.getString("func")));
            localTitleBarView1.setRightText(localJSONObject6.getString("name"));
            this.owner.layout.removeAllViewsInLayout();
            this.owner.layout.addView(localView);
            // This branch installs the bar itself and returns, skipping the single-button handling
            // below.
            return;
          }
          JSONObject localJSONObject2 = localJSONObject1.getJSONObject("rightButton");
          // A name equal to the fixed label checked here shows the add_new drawable with no text,
          // instead of showing the name.
          if ("增加".equals(localJSONObject2.getString("name")))
            localTitleBarView1.setRightButton(R.drawable.add_new, "");
          else
            localTitleBarView1.setRightText(localJSONObject2.getString("name"));
          String str2 = this.owner.tag;
          String str3 = "$$$$$rightButton$$$$$$$$$" + localJSONObject2;
          // goExist() gives a button that ignores clicks, goHome() opens MainActivity, and any
          // other func runs that JavaScript function.
          if ("goExist()".equals(localJSONObject2.getString("func")))
            localTitleBarView1.setRightClickListener(new NoOpClickListener(this));
          else if ("goHome()".equals(localJSONObject2.getString("func")))
            localTitleBarView1.setRightClickListener(new GoHomeClickListener(this));
          else
            localTitleBarView1.setRightClickListener(new JsClickListener(this.owner.webView, this.owner.context, localJSONObject2.getString("func")));
        }
        else
        {
          localTitleBarView1.setRightText(null);
        }
      }
      else
      {
        localTitleBarView1.setRightText(null);
      }
      this.owner.layout.removeAllViewsInLayout();
      this.owner.layout.addView(localView);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
