/*
 * Feeds a list view with the saved boards read from the database once, in the constructor, and
 * builds one row per board showing the player name, score and play time. The score of each row is
 * fetched again by id every time the row is drawn and written back into the board, so a row shows
 * what the database holds rather than what was first loaded. Clicking a row sends
 * LoadGameController.EXIT to the controller passed to the constructor, which forwards it to its
 * outbox handlers.
 */
package com.kn.loverobot.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kn.libsupport.database.transaction.TransactionCommandAck;
import com.kn.loverobot.R;
import com.kn.loverobot.database.access.sqlite.SqliteSaveBoardDao;
import com.kn.loverobot.database.access.sqlite.SqliteSaveScoreDao;
import com.kn.loverobot.dto.SaveBoardDto;
import com.kn.loverobot.dto.SaveScoreDto;
import com.kn.loverobot.ui.controller.LoadGameController;

import java.util.ArrayList;
import java.util.List;

public class LoadAdapter extends BaseAdapter implements View.OnClickListener, Handler.Callback {
 
    // saved boards shown in the list
    static  List<SaveBoardDto> lLoads;    
    private SqliteSaveBoardDao saveBoardDao;
    private SqliteSaveScoreDao saveScoreDao; 
    private LoadGameController controller;
    private LayoutInflater inflater; 
 
    private Context context;  
 
	private static final String TAG =  LoadAdapter.class.getName();

	//constructor
    public LoadAdapter(Context presentContext, LoadGameController enableController) {
       inflater = LayoutInflater.from(presentContext);
       context = presentContext;
       controller = enableController;
       saveScoreDao = new SqliteSaveScoreDao();

             // initialize the itemList
       lLoads= new ArrayList<SaveBoardDto>();
       // Because lLoads is static, building a new adapter replaces the list seen by every adapter
       // instance.
       saveBoardDao = new SqliteSaveBoardDao();
       // The list starts empty and is replaced only when getAll succeeds, so a failed query leaves
       // zero rows instead of a null list.
       TransactionCommandAck transaction = saveBoardDao.getAll();
       if (transaction.isSuccess) {
    	   lLoads = (List<SaveBoardDto>) transaction.returnValue;
       }   
    }
     
    @Override
    public int getCount() {
       return lLoads.size();
    }
 
    @Override
    public Object getItem(int index) {
       return lLoads.get(index);
    }
 
    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an id follows the position and not the board.
        return position;
    }
 
    /*
     * Holds the text views of one row
     * */
    private class ViewHolder {
    	TextView tvNameSave;
        TextView tvScore;
        TextView tvTime;
    }
 
    /*
     * A new row is inflated for every position; the score is reloaded
     * from the database and the time is shown as h:mm:ss.
     * */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
 
       // The holder is built fresh for each call and is never stored on the row, because
       // convertView is not reused here.
       ViewHolder viewHolder = new ViewHolder();
       convertView = inflater.inflate(R.layout.load_item, null);
 
       viewHolder.tvNameSave = (TextView) convertView.findViewById(R.id.tvNameSave);
       viewHolder.tvScore = (TextView) convertView.findViewById(R.id.tvScore);
       viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            
       // Looks up the score by the id held in the board's current score object; if the lookup
       // fails, the three text views keep whatever the layout gives them.
       TransactionCommandAck transaction = saveScoreDao.getById(lLoads.get(position).getScore().getId());
       if(transaction.isSuccess) {
            	SaveScoreDto saveScoreDto = (SaveScoreDto) transaction.returnValue ;
                // Writing the fresh score back into the board means later getItem calls return the
                // database values.
                lLoads.get(position).setScore(saveScoreDto);
                
            	viewHolder.tvNameSave.setText(lLoads.get(position).getScore().getNameUser());
            	viewHolder.tvScore.setText(lLoads.get(position).getScore().getScore()+"");
            	// Time is in seconds. For 3725, hour is 1 (3725/3600), the remainder 125 gives 2
            	// minutes padded to 02, and the last 5 seconds pad to 05, so the text is 1:02:05;
            	// hours are never padded.
            	int rawTime  = lLoads.get(position).getScore().getTime();
        		String hour = rawTime/3600+":";
        		rawTime = rawTime - rawTime/3600*3600;
        		String min ="";
        		if(rawTime/60 < 10) {
        			min = hour + "0" + rawTime/60 +":";
        		} else {
        			// For minutes 10 to 59 the tens and units digits are appended one after the
        			// other, which gives the same text as rawTime/60.
        			min = hour + rawTime/60/10 + rawTime/60%10 + ":";;
        		}
        		// Strips the whole minutes, so rawTime now holds only the seconds, 0 to 59.
        		rawTime = rawTime - rawTime/60*60;
        		
        		String total ="";
        		if(rawTime < 10) {
        			total = min + "0" + rawTime;
        		} else {
        			total = min + rawTime/10 + rawTime%10;
        		}
            	viewHolder.tvTime.setText(total);
       }
            
       // The board is kept as the row's tag so a click handler can read it back from the clicked
       // view.
       convertView.setTag(lLoads.get(position));
       convertView.setOnClickListener(new View.OnClickListener() {
        		
				@Override
				public void onClick(View view) {
					SaveBoardDto data =(SaveBoardDto)view.getTag();
					controller.handleMessage(LoadGameController.EXIT, null);
				}
			});
       return convertView;
    }
 
    @Override
    public void onClick(View v) {
    	// Does the same as the listener that getView attaches to each row.
    	SaveBoardDto data =(SaveBoardDto)v.getTag();
		controller.handleMessage(LoadGameController.EXIT, null);
    }

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false tells the Handler that this callback did not handle the message.
		return false;
	}
}
