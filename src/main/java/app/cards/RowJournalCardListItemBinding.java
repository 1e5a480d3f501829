package app.cards;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of one journal card row (row_journal_card_list_item): a ConstraintLayout root with the
 * card's image, button, description and title. The view fields are typed Object and are cast by
 * the reader.
 */
public final class RowJournalCardListItemBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout rootView;
    public final Object image;
    public final Object button;
    public final Object description;
    public final Object title;

    public RowJournalCardListItemBinding(@NonNull ConstraintLayout rootView, @NonNull Object image,
            @NonNull Object button, @NonNull Object description, @NonNull Object title, int variant) {
        this.rootView = rootView;
        this.image = image;
        this.button = button;
        this.description = description;
        this.title = title;
        this.variant = variant;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
