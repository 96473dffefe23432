/*
 * Builds the conversation tab from the activity-scoped ConversationViewModel, an adapter whose
 * clicks open IMNoticeActivity, and a Listener, and hands all three to the layout binding. The
 * binding then fills the list and the empty-state view from the view model's LiveData. It also
 * wires the scan button to Listener.scanQR, whose result is checked and routed through XmRouter.
 */
package com.renrirex.feature.im.ui.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrirex.feature.im.databinding.FragmentConversationBinding;
import com.renrirex.feature.im.ui.notice.IMNoticeActivity;
import com.renrirex.feature.im.utils.IMConstants;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.home.BaseHomepage;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.router.XmRouter;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.router.provider.ScanQRProvider;
import com.renrirex.xm.utils.URLUtils;
import com.therouter.TheRouter;

/**
 * The IM tab of the home screen: the conversation list. Tapping a conversation opens its notices.
 */
public class ConversationFragment extends BaseHomepage {

    /**
     * Created with the fragment, before any view exists, and reused for each scan launch.
     */
    private final StartActivityLauncher scanLauncher = new StartActivityLauncher(this);
    private FragmentConversationBinding binding;

    @Override
    public Class<? extends ViewModel> getHomePageVM() {
        return ConversationViewModel.class;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Activity scope: the same instance feeds the home tab's badge.
        ConversationViewModel vm = new ViewModelProvider(requireActivity()).get(ConversationViewModel.class);
        ConversationAdapter adapter = new ConversationAdapter(requireContext());
        // The notice screen receives the conversation id, and the show name as its title, through
        // the IMConstants extras.
        adapter.setOnItemClickListener((id, item, position) -> {
            Intent intent = new Intent(requireContext(), IMNoticeActivity.class);
            intent.putExtra(IMConstants.K_CONVERSATION_ID, item.getConversationID());
            intent.putExtra(IMConstants.K_CONVERSATION_TITLE, item.getShowName());
            startActivity(intent);
        });
        binding = FragmentConversationBinding.inflate(inflater, container, false);
        // LiveData in the binding drives the views only once an owner is set; the view lifecycle
        // ends at onDestroyView, which matches the unbind there.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setVm(vm);
        binding.setAdapter(adapter);
        binding.setListener(new Listener());
        binding.fmConversationRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the binding's listeners for a view that is gone; the field is not
        // cleared and is replaced on the next onCreateView.
        binding.unbind();
    }

    public class Listener {
        /**
         * The binding reads this under the listener bit 0x8 and binds it to fmHomeIvScan's click.
         */
        public BindingAction scanQR = new BindingAction(() -> {
            ScanQRProvider p = TheRouter.get(ScanQRProvider.class);
            // When TheRouter has no ScanQRProvider, the tap does nothing.
            if (p != null) {
                scanLauncher.launch(p.getScanQRIntent(requireContext()), (resultCode, result) -> {
                    // A scanned address opens as a web app.
                    if (resultCode == Activity.RESULT_OK && result != null) {
                        // Reads the "scan_result" extra; a value that URLUtils rejects is ignored.
                        String code = result.getStringExtra("scan_result");
                        if (URLUtils.isURLValid(code)) {
                            AccessApp app = new AccessApp();
                            // The scanned string serves as both app code and app URL; type "2" is
                            // passed as given.
                            app.setAppCode(code);
                            app.setAppUrl(code);
                            app.setAppType("2");
                            XmRouter.openSandbox(app);
                        }
                    }
                });
            }
        });
    }
}
