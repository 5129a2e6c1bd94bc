/*
 * Routes a single onComplete callback to one of three static RewardedPresenter actions, chosen by
 * the action code fixed at construction, while also serving as close, completion and action
 * listener.
 */
package com.tappx.ads;

public final class ActionDispatcher implements CloseButton.CloseListener, CompletionSource.CompletionListener, ActionSource.ActionListener {
    
    public final int action;

    
    public final RewardedPresenter target;

    
    public ActionDispatcher(RewardedPresenter target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onComplete() {
        // Code 0 takes the button-close path and 1 the timer-completion path; 2 and any other
        // value fall through to dismissal, so action 7 also dismisses.
        switch (action) {
            case 0:
                RewardedPresenter.closeFromButton(target);
                break;
            case 1:
                RewardedPresenter.completeFromTimer(target);
                break;
            case 2:
            default:
                RewardedPresenter.dismissFromAction(target);
        }
    }
}
