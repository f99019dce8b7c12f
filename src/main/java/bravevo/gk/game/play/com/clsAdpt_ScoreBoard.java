/*
 * Fills list rows with a player name and score taken from getsetScore items. Rows are inflated
 * once and then reused through convertView. A holder object stored in each row's tag keeps the two
 * TextViews. A position outside the list returns the row without filling it.
 */
package bravevo.gk.game.play.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class clsAdpt_ScoreBoard extends ArrayAdapter<getsetScore> {
    /**
     * The row layout is inflated for each new row, and the same ID is also passed to the
     * ArrayAdapter superclass.
     */
    private int layoutResourceId;

    /**
     * Holds only the item from the latest getView call and is overwritten on every call.
     */
    private getsetScore objRowItem;
    private ArrayList<getsetScore> arrList = null;

    public clsAdpt_ScoreBoard(Context context, int layoutResourceId, ArrayList<getsetScore> arrList) {
        super(context, layoutResourceId, arrList);
        this.layoutResourceId = layoutResourceId;
        this.arrList = arrList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        clsRowLayoutViewHolder objTmpViewHolder = null;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, null);

            objTmpViewHolder = new clsRowLayoutViewHolder();
            row.setTag(objTmpViewHolder);
        } else {
            objTmpViewHolder = (clsRowLayoutViewHolder) row.getTag();
        }


        // Returns the row unfilled when the list is null or the position is past its end. For
        // example, position 3 with size 3 fails, since 3+1 > 3.
        if ((arrList != null && position+1 <= arrList.size())==false)
            return row;

        objRowItem = arrList.get(position);

        // The holder's views are looked up again on every call, so the holder stores the TextViews
        // but does not skip the findViewById work.
        objTmpViewHolder.tvPName = (TextView) row.findViewById(R.id.idtvPName);
        objTmpViewHolder.tvPName.setText(objRowItem.getPName());

            objTmpViewHolder.tvScore = (TextView) row.findViewById(R.id.idtvScore);
            objTmpViewHolder.tvScore.setText(objRowItem.getScore());

        return row;
    }

    public class clsRowLayoutViewHolder {
        public TextView tvPName, tvScore;
    }
}
