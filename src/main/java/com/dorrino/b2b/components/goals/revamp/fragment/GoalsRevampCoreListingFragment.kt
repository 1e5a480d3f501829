/*
 * Lists the core values held by the add-goal flow's shared view model in a RecyclerView. The
 * binding lives only between onCreateView and onDestroyView. Each card click records the tapped
 * core value, then hands the item and the card's view to MultiActionCallback.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks6.MultiActionCallback
import app.subscription.hold.SwitchClickListener
import app.ui.binding2.CoreValueCardBinding
import app.ui.binding2.CoreValueListingBinding
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import com.dorrino.b2b.utils.LogHelper
import goals.revamp.coroutines.AddNewGoalsViewModel

/**
 * First page of the add-goal flow (AddNewGoalParentActivity): the core values as cards. A tap on a
 * card goes to that core value's goals (MultiActionCallback kind 2, a shared-element move of the
 * card); back leaves the flow (SwitchClickListener kind 25).
 */
class GoalsRevampCoreListingFragment : Fragment() {

    val logTag = LogHelper.makeLogTag("GoalsRevampCLFragment")

    /** The add-goal flow's view model, shared with AddNewGoalParentActivity. */
    val viewModel: Lazy<AddNewGoalsViewModel> = activityViewModels()

    /**
     * Null outside the view's lifetime: onViewCreated returns early if it is null, and
     * onDestroyView clears it so the destroyed view hierarchy is not kept alive.
     */
    var binding: CoreValueListingBinding? = null

    /** The core value last tapped. */
    lateinit var coreValue: CoreValue

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = CoreValueListingBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screen = binding ?: return
        // A failure while setting up the screen is logged rather than thrown, which can leave the
        // screen partly set up.
        try {
            screen.ivBack.setOnClickListener(SwitchClickListener(this, 25))
            screen.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            // The adapter keeps this list, and nothing here notifies it of later changes.
            screen.recyclerView.adapter = CardAdapter(viewModel.value.coreValues)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Inner, so a card click can set the fragment's coreValue and pass the fragment itself to
     * MultiActionCallback.
     */
    private inner class CardAdapter(val items: List<CoreValue>) : RecyclerView.Adapter<CardAdapter.Holder>() {
        inner class Holder(val card: CoreValueCardBinding) : RecyclerView.ViewHolder(card.root)

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(CoreValueCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.card.tvName.text = item.name
            holder.card.tvDescription.text = item.description
            // Matches the destination card's transition name.
            holder.card.root.transitionName = "card_${item.id}"
            holder.card.root.setOnClickListener {
                // Set before the callback runs, so coreValue already names this item if the
                // callback reads it; before the first tap coreValue is uninitialized and reading
                // it throws.
                coreValue = item
                MultiActionCallback(this@GoalsRevampCoreListingFragment, 2).invoke(item, holder.card.root)
            }
        }
    }
}
