/*
 * Shows expense entries in a RecyclerView and lets the user tick some of them, collecting their
 * expense detail ids into a list that the host can read back as one string. Each bind fills date,
 * project name, amount and expense head from the Expense at that position, and draws the tick
 * image from the entry's checked flag. Tapping the tick area flips both the flag stored on the
 * Expense and the presence of its id in the selected list, so the two change together. Tapping the
 * row body only shows a toast.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.gramadarsini.Bean.Expense;
import com.jalrivo.gramadarsini.R;

import java.util.ArrayList;
import java.util.List;

public class SubmitExpenseAdapter extends RecyclerView.Adapter<SubmitExpenseAdapter.MyViewHolder> {

    /**
     * Both list fields point to the same list given to the constructor; binding and the item count
     * read subListFiltered.
     */
    List<Expense> sublist;

    List<Expense> subListFiltered;
    private Context context;
    Typeface fontAwesomeFont;
    Dialog dialog1;
    /**
     * Holds ticked expense detail ids in the order they were ticked.
     */
    ArrayList<String> selected = new ArrayList<>();

    /**
     * Uses ArrayList.toString, so ids "12" then "15" give "[12, 15]", and nothing ticked gives
     * "[]".
     */
    public String getselectedtopics() {
        return selected.toString();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView date, project_code, amount, expenses,next;
        LinearLayout layout;
        ImageView check;
        LinearLayout checklay;
        public MyViewHolder(View view) {
            super(view);
            date =  view.findViewById(R.id.date);
            project_code =  view.findViewById(R.id.project_code);
            expenses =  view.findViewById(R.id.expenses);
            amount =  view.findViewById(R.id.amount);
            next =  view.findViewById(R.id.next);
            layout = view.findViewById(R.id.linear_layout);
            // checklay is the tappable area around the tick; check is the image inside it that
            // shows the state.
            checklay = view.findViewById(R.id.check);
            check = view.findViewById(R.id.checkbox);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }


    /**
     * Keeps the caller's list by reference, so checked flags set by taps are visible in the
     * caller's Expense objects.
     */
    public SubmitExpenseAdapter(List<Expense> expenseList, final Context context) {
        this.context = context;
        this.sublist = expenseList;
        this.subListFiltered = expenseList;

    }

    @NonNull
    @Override
    public SubmitExpenseAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expense_addapter, parent, false);
        return new SubmitExpenseAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SubmitExpenseAdapter.MyViewHolder holder, final int position) {
        final Expense exp = subListFiltered.get(position);
        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        holder.date.setText(exp.getDate_of_expense());
        holder.project_code.setText(exp.getProject_name());
        holder.amount.setText(exp.getAmount());

        holder.expenses.setText(exp.getExpense_head());
        // Only a flag equal to "0" (any case) draws the empty box; "1" or any other value draws
        // the ticked box.
        if(exp.getChecked().equalsIgnoreCase("0")){
            holder.check.setImageResource(R.mipmap.uncheckbox1);
        }
        else{
            holder.check.setImageResource(R.mipmap.checkbox1);
        }

        // Gives the next label the Font Awesome typeface loaded from the app's assets.
        holder.next.setTypeface(fontAwesomeFont);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                   Toast.makeText(context, "We will update soon", Toast.LENGTH_SHORT).show();
            }
        });

        // Toggles the item's checked state and keeps the selected expense detail ids in sync
        holder.checklay.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick (View v){
            // exp is captured per bind, so the flag is read at tap time; it is stored on the
            // Expense so a later rebind after scrolling shows the same state.
            if(exp.getChecked().equalsIgnoreCase("0")){
                holder.check.setImageResource(R.mipmap.checkbox1);
                exp.setChecked("1");
                if (!selected.contains(exp.getExpense_detail_id())) {
                    selected.add(exp.getExpense_detail_id());
                } else {
                    selected.remove(exp.getExpense_detail_id());
                }

            }
            else{
                holder.check.setImageResource(R.mipmap.uncheckbox1);
                // Removes the first matching id; nothing changes if the id is not in the list.
                selected.remove(exp.getExpense_detail_id());
                exp.setChecked("0");
            }

        }
    });
    }

    @Override
    public int getItemCount() {
        return subListFiltered.size();
    }




    /**
     * AppCompatButton gets the support tint call; any other TextView uses the platform
     * setBackgroundTintList, which needs API 21 or later.
     */
    public static void setButtonTint(TextView button, ColorStateList tint) {

        if (button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);

        } else {
            button.setBackgroundTintList(tint);
        }
    }

    /**
     * Callback shape for passing a chosen Expense to a listener.
     */
    public interface SubmitExpenseAdapterListener {
        void onExpenseSelected(Expense expense);
    }
}
