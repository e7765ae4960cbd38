/*
 * Supplies the menu entries shown by MobileGroup, each row an icon and a name built from a
 * MenuItemBean. getView asks the activity to skin the icon by the bean's sort order and records
 * each newly inflated icon in imageViews. recycleImages walks that list to release bitmap
 * backgrounds, but only once the activity is finishing, so it frees memory only when called during
 * or after finish.
 */
package cn.com.dalsavia.mbank.android.activity.mobilebank;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.bean.MenuItemBean;

import java.util.ArrayList;
import java.util.List;

public final class SecondGroupAdapter extends BaseAdapter{
    
    private List items;
    
    private List pendingItems = new ArrayList();
    
    private LayoutInflater inflater;
    
    MobileGroup activity;
    
    List imageViews;

    public SecondGroupAdapter(MobileGroup activity,List items){
        
        this.items = items;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        imageViews = new ArrayList();
    }

    public void recycleImages(){
        
        if(imageViews != null && imageViews.size() > 0){
            
            try {
                
                for(int i=0; i < imageViews.size(); i++){
                    
                    // A background that is not a BitmapDrawable throws ClassCastException; the
                    // catch below logs it, and the remaining views are skipped.
                    BitmapDrawable imgDrawable = (BitmapDrawable)(((ImageView)imageViews.get(i)).getBackground());
                    
                    // Bitmaps are freed only while the activity is finishing, so views still on
                    // screen keep their images. The background is detached and its callback
                    // cleared before the bitmap is recycled.
                    if(activity.isFinishing() && imgDrawable != null){
                        ((ImageView)imageViews.get(i)).setBackgroundResource(0);
                        imgDrawable.setCallback(null);
                        imgDrawable.getBitmap().recycle();
                    }
                    
                }
                
                System.gc();
            }catch (Exception e){
                
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public int getCount(){
        
        return items.size();
    }

    @Override
    public Object getItem(int position){
        
        return items.get(position);
    }

    @Override
    public long getItemId(int position){
        
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        
        SecondGroupHolder holder = null;
        
        if (convertView == null){
            
            holder = new SecondGroupHolder(this);
            convertView = inflater.inflate(R.layout.bsb_item_second_group, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.second_group_iamgeview);
            holder.name = (TextView)convertView.findViewById(R.id.second_group_name);
            
            // Only views inflated here are recorded; recycled rows are already in the list, so
            // each icon appears once.
            imageViews.add(holder.icon);
            
            convertView.setTag(holder);
        }else{
            
            holder = (SecondGroupHolder)convertView.getTag();
        }
        
        MenuItemBean bean = (MenuItemBean)items.get(position);
        
        activity.registerImageViewSkin(holder.icon, bean.getSortOrder());
        holder.name.setText(bean.getName());
        
        return convertView;
    }

}
