package com.dh.footballtransfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Same binding as CustomAdapter, but only bbc_title and bbc_from are shown; textView1 keeps
 * whatever the layout gives it.
 */
public class CustomAdapter_bbc extends ArrayAdapter<SaveData>
{
    // Listview Adapter extends ArrayAdapter.
     
    private LayoutInflater mInflater; 
    // LayoutInflater 클래스는 XML로 정의한 View를 눈에 보이는 사용자 인터페이스로 만들때 사용한다.
     
    private Context mContext;
    // Context 클래스는 Application Resource에 대한 정보를 가지고 있따.
     
    private int mResource;
    private ArrayList<SaveData> mList;
     
    public CustomAdapter_bbc(Context context, int textViewResourceId, ArrayList<SaveData> objects)
    { 
        super(context, textViewResourceId, objects);
         
        mContext = context;
        mResource = textViewResourceId; 
        mList = objects;
         
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
     
    // 주어진 포지션(position)은 리스트 뷰에 출력될 콘텐츠 인덱스를 결정
    public View getView(int position, View convertView, ViewGroup parent)
    {  
        // Position must be below the size of the constructor's list.
        SaveData save = mList.get(position);
        // 새로운 뷰가 없으면 새로 만들고, 이미 있으며 그것을 다시 사용함
        if(convertView == null)
           convertView = mInflater.inflate(mResource, null);
        // A null entry leaves a recycled view showing its previous row.
        if (save != null)
        {
            // The row layout must hold textView2 and textView3.
            TextView tv_context = (TextView) convertView.findViewById(R.id.textView2);
            TextView tv_from = (TextView) convertView.findViewById(R.id.textView3);
             
            tv_context.setText(save.bbc_title);
            tv_from.setText(save.bbc_from);
        }
         
        return convertView;
    }
}
