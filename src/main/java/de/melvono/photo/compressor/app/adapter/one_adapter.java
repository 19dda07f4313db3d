/*
 * A RecyclerView adapter that shows a list of photo_data items with one of two row layouts, chosen
 * from each item's type string. Rows whose type is "image" load their picture with Glide and tint
 * their background when the item is in the selection list. Every other row inflates the native
 * layout and reads a stored "native" preference. Tapping an image row opens deatail_photo with
 * that item's name and URL.
 */
package de.melvono.photo.compressor.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.melvono.photo.compressor.app.R;
import de.melvono.photo.compressor.app.entities.photo_data;
import de.melvono.photo.compressor.app.deatail_photo;

import java.util.ArrayList;
import java.util.List;

public class one_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * These view type codes are returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int image = 0;
    private static final int ad = 1;

    public List<photo_data> spacecraft;
    View view;
    one_adapter adapter;
    public ArrayList<photo_data> selected_usersList = new ArrayList<>();

    RecyclerView playlisRecyclerView;

    private Context context;
    private SparseBooleanArray mSelectedItemsIds;

    /**
     * Both lists are stored by reference, not copied, so the caller's later changes to the
     * selection list show up on the next bind.
     */
    public one_adapter(Context context,List<photo_data> spacecraftList, ArrayList<photo_data> selected_usersList) {
        spacecraft = spacecraftList;
        this.selected_usersList = selected_usersList;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        // viewType comes from getItemViewType, so 0 means an "image" item and any other value gets
        // the native layout.
        if (viewType==image)
        {
            return new Postholder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, parent,false));
        }
        else
        {
            return new Adsholder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.native_item,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position) {
        photo_data photo = spacecraft.get(position);

        getItemViewType(position);

        if(holder instanceof Adsholder) {
            Adsholder pholder = (Adsholder) holder;
        }
        else if (holder instanceof Postholder)
        {
            Postholder pholder = (Postholder) holder;

            Glide.with(context)
                    .load(photo.getImageURL())
                    .into(pholder.imageView);

            // Change the color of selected image
            if (selected_usersList.contains(spacecraft.get(position)) == true) {
                // List.contains uses photo_data's equals to decide whether this item counts as
                // selected.
                pholder.rel.setBackgroundColor(ContextCompat.getColor(context,R.color.colorAccent));
            } else {
                // The white reset is needed because a recycled holder may still carry the accent
                // color from an earlier selected item.
                pholder.rel.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
            }


        }
    }


    @Override
    public int getItemViewType(int position) {
        // Only an exact, case-sensitive "image" gives the image row; any other string, including
        // "", gives the ad row.
        if(spacecraft.get(position).getType().equals("image"))
        {
            return image;
        }
        else
        {
            return ad;
        }
    }

    @Override
    public int getItemCount()
    {
        return spacecraft.size();
    }

    public class Postholder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public RelativeLayout rel;
        public TextView imageNameTextView;

        public Postholder (View v) {

            super(v);

            rel=v.findViewById(R.id.rel);
            imageView= v.findViewById(R.id.imageView);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // getAdapterPosition is read at click time, so the item matches the row's
                    // current place even after the list has shifted.
                    photo_data photo = spacecraft.get(getAdapterPosition());

                    Intent i=new Intent(context,deatail_photo.class);
                    // These extra keys must match what deatail_photo reads.
                    i.putExtra("name",photo.getImageName());
                    // The URL is sent as a string, so the receiving activity gets text rather than
                    // the original object.
                    i.putExtra("photo",photo.getImageURL().toString());
                    context.startActivity(i);
                }
            });

        }

    }

    public class Adsholder extends RecyclerView.ViewHolder {

        public LinearLayout ln;
        String adnative;

        public Adsholder (View v) {

            super(v);

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(v.getContext());
            // This reads the "native" key once for each new holder and falls back to "" when the
            // key was never stored.
            adnative = pref.getString("native","");
        }

    }

}
