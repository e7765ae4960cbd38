/*
 * Shows the financial calculator menu, with a title bar, a bottom bar and six entry views that
 * share one click listener. onCreate opens the "lastXML" preferences and starts a
 * RateUpdateThread. updateRates parses a rate XML string into five category lists of LinkBean
 * entries and an update time. All of these are kept in fields of the activity, where the rest of
 * the screen can read them.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Xml;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.LinkBean;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Menu screen for the financial calculators. Its five rate lists, one per product category, are
 * filled from the rate XML by updateRates.
 */
public class AssistantMenuActivity extends YTActivity {
   /**
    * Assigned in onCreate before the update thread starts, so the field is already set for
    * anything that thread reads from it.
    */
   SharedPreferences lastXmlPrefs;
   private LinearLayout titleLayout;
   private TitleBarView titleBar;
   private LinearLayout bottomLayout;
   private BottomBarView2 bottomBar;
   String logTag = "AssistantMenuActivity";
   /**
    * updateRates clears a category list at its start tag and refills it at the matching end tag,
    * so a category missing from the XML keeps its earlier entries.
    */
   ArrayList lingzList = new ArrayList();
   ArrayList zhengzList = new ArrayList();
   ArrayList tongzList = new ArrayList();
   ArrayList huoqList = new ArrayList();
   ArrayList gedaiList = new ArrayList();
   /**
    * Created at each prodCode and completed by rateName and rate; as a field it persists across
    * parse events and across calls.
    */
   LinkBean currentProduct = null;
   String updateTime = "";
   Intent launchIntent = new Intent();
   private View.OnClickListener menuClickListener = new MenuItemClickListener(this);
   private Handler uiHandler = new ErrorMessageHandler(this);

   // Fills the per-category rate lists from the rate XML; parse errors leave what was read so far
   static void updateRates(AssistantMenuActivity menuActivity, String xml) {
      // Null or empty input returns at once and leaves every list as it was.
      if(xml != null && !xml.equals("")) {
         XmlPullParser parser = Xml.newPullParser();
         // getBytes uses the platform default charset while the parser is told UTF-8; on Android
         // the default is UTF-8, so the two agree.
         ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());
         // Shared buffer for all five categories, cleared at each category start tag and copied
         // out at its end tag, so categories are read one after another and not nested.
         ArrayList items = new ArrayList();
         try {
            parser.setInput(stream, "UTF-8");
            for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
               switch(eventType) {
                  case XmlPullParser.START_TAG: {
                     String name = parser.getName();
                     if(name.equals("lingzLists")) {
                        menuActivity.lingzList.clear();
                        items.clear();
                        break;
                     }
                     if(name.equals("zhengzLists")) {
                        menuActivity.zhengzList.clear();
                        items.clear();
                        break;
                     }
                     if(name.equals("tongzLists")) {
                        menuActivity.tongzList.clear();
                        items.clear();
                        break;
                     }
                     if(name.equals("huoqLists")) {
                        menuActivity.huoqList.clear();
                        items.clear();
                        break;
                     }
                     if(name.equals("gedaiLists")) {
                        menuActivity.gedaiList.clear();
                        items.clear();
                        break;
                     }
                     // parser.next moves onto the element's text; if the element is empty the
                     // parser lands on the end tag and getText gives null.
                     if(name.equals("prodCode")) {
                        menuActivity.currentProduct = new LinkBean();
                        parser.next();
                        menuActivity.currentProduct.setId(parser.getText());
                        break;
                     }
                     // rateName and rate fill the bean made by the latest prodCode, so each entry
                     // must open with prodCode; on a first parse with no prodCode yet, the null
                     // bean throws and the final catch ends parsing.
                     if(name.equals("rateName")) {
                        parser.next();
                        menuActivity.currentProduct.setName(parser.getText());
                        break;
                     }
                     // The rate text goes into the url field, and the bean is added only here, so
                     // an entry without a rate element is dropped. For example, prodCode, rateName
                     // and rate inside lingzLists yield one bean in lingzList once lingzLists
                     // closes.
                     if(name.equals("rate")) {
                        parser.next();
                        menuActivity.currentProduct.setUrl(parser.getText());
                        items.add(menuActivity.currentProduct);
                        break;
                     }
                     if(name.equals("updateTime")) {
                        parser.next();
                        menuActivity.updateTime = parser.getText();
                     }
                     break;
                  }
                  // Only the five category end tags act here; a category whose end tag is never
                  // reached because parsing stopped stays empty, since its start tag already
                  // cleared it.
                  case XmlPullParser.END_TAG: {
                     String name = parser.getName();
                     if(name.equals("lingzLists")) {
                        menuActivity.lingzList.addAll(items);
                        break;
                     }
                     if(name.equals("zhengzLists")) {
                        menuActivity.zhengzList.addAll(items);
                        break;
                     }
                     if(name.equals("tongzLists")) {
                        menuActivity.tongzList.addAll(items);
                        break;
                     }
                     if(name.equals("huoqLists")) {
                        menuActivity.huoqList.addAll(items);
                        break;
                     }
                     if(name.equals("gedaiLists")) {
                        menuActivity.gedaiList.addAll(items);
                     }
                     break;
                  }
                  default:
                     break;
               }
            }
         } catch (XmlPullParserException e) {
         } catch (IOException e) {
         } catch (Exception e) {
         }
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.bsb_assistant_menu);
      this.lastXmlPrefs = this.getSharedPreferences("lastXML", 0);
      (new RateUpdateThread(this)).start();
      // The inherited activity field is passed to the bar views below, and the screen joins the
      // application's list of open activities.
      activity = this;
      MobileBankApplication.getInstance().activities.add(activity);
      this.titleLayout = (LinearLayout)this.findViewById(R.id.content_title_layout);
      this.titleBar = new TitleBarView(activity);
      this.titleLayout.addView(this.titleBar.createView());
      this.titleBar.setTitle("金融计算器");
      this.titleBar.setRightText((String)null);
      this.titleBar.setLeftBack("");
      this.titleBar.setLeftClickListener(this.backClickListener);
      this.bottomLayout = (LinearLayout)this.findViewById(R.id.content_bottom_layout);
      this.bottomBar = new BottomBarView2(activity);
      this.bottomLayout.addView(this.bottomBar.createView());
      this.findViewById(R.id.save_scattered).setOnClickListener(this.menuClickListener);
      this.findViewById(R.id.save_whole).setOnClickListener(this.menuClickListener);
      this.findViewById(R.id.save_notice).setOnClickListener(this.menuClickListener);
      this.findViewById(R.id.save_current).setOnClickListener(this.menuClickListener);
      this.findViewById(R.id.load_personal).setOnClickListener(this.menuClickListener);
      this.findViewById(R.id.load_house).setOnClickListener(this.menuClickListener);
   }

   @Override
   public void onResume() {
      super.onResume();
      // With AppConfig.debugEnabled set, the screen finishes on every resume.
      if(AppConfig.debugEnabled) {
         activity.finish();
      }

   }
}
