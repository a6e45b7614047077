/*
 * Shows already submitted expenses using the same row layout as the submit list, with the tick,
 * the next label, the amount field and the lay container hidden so each row is read-only. The
 * second text line carries the manager name instead of the project. Tapping a row's linear_layout
 * opens ViewSubmittedExpense for that expense, passing its expense id as an extra.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.gramadarsini.Bean.Expense;
import com.jalrivo.gramadarsini.R;
import com.jalrivo.gramadarsini.ViewSubmittedExpense;

import java.util.List;

public class SubmittedExpenseAdapter extends RecyclerView.Adapter<SubmittedExpenseAdapter.MyViewHolder> {

    List<Expense> sublist;

    List<Expense> subListFiltered;
    private Context context;
    Typeface fontAwesomeFont;
    Dialog dialog1;

  /**
   * Looks up the same views as the submit row plus amounts and lay, which only this adapter uses.
   */
  public class MyViewHolder extends RecyclerView.ViewHolder {
    public TextView date, project_code, amounts,amount, expenses,next;
    ImageView uncheckbox1;
    LinearLayout layout, lay;
    public MyViewHolder(View view) {
        super(view);
        date =  view.findViewById(R.id.date);
        project_code =  view.findViewById(R.id.project_code);
        amounts =  view.findViewById(R.id.amounts);
        expenses =  view.findViewById(R.id.expenses);
        amount =  view.findViewById(R.id.amount);
        next =  view.findViewById(R.id.next);
         layout = view.findViewById(R.id.linear_layout);
        lay = view.findViewById(R.id.lay);
        uncheckbox1 = view.findViewById(R.id.checkbox);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

}


    public SubmittedExpenseAdapter(List<Expense> expenseList, final Context context) {
        this.context = context;
        this.sublist = expenseList;
        this.subListFiltered = expenseList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expense_addapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final Expense exp = subListFiltered.get(position);
        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        holder.date.setText(exp.getDate_of_expense());
        // project_code shows the manager name here, not the project name.
        holder.project_code.setText(exp.getManager_name());

        // Both amount views get the same value; amount is hidden below, so only amounts is seen.
        holder.amounts.setText(exp.getAmount());
        holder.amount.setText(exp.getAmount());

        holder.expenses.setText(exp.getExpense_head());

        // Hiding is repeated on every bind because recycled rows carry over whatever visibility
        // was last set.
        holder.next.setVisibility(View.GONE);
        holder.next.setVisibility(View.GONE);
        holder.amount.setVisibility(View.GONE);
        holder.lay.setVisibility(View.GONE);
        holder.uncheckbox1.setVisibility(View.GONE);

        // The expense head label uses the Font Awesome typeface loaded from assets.
        holder.expenses.setTypeface(fontAwesomeFont);

            // The listener sits on linear_layout, so taps there open details while the item view's
            // own listener does nothing.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                Intent intent= new Intent(context, ViewSubmittedExpense.class);
                // The id travels under the "send_id" key; the opened screen must read that same
                // key.
                intent.putExtra("send_id",exp.getExpense_id());
                context.startActivity(intent);
                }
            });
    }

    @Override
    public int getItemCount() {
        return subListFiltered.size();
    }


    public static void setButtonTint(TextView button, ColorStateList tint) {

        if (button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);

        } else {
            button.setBackgroundTintList(tint);
        }
    }

    public interface SubmitExpenseAdapterListener {
        void onExpenseSelected(Expense expense);
    }
}
