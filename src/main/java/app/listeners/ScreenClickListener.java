/*
 * One OnClickListener class for many screens. Most kinds just finish the screen that owns the
 * button. Kind 10 hands the click to MessageSendClickListener's delete confirmation, and kind 12
 * reloads the default message on the send screen. The target must be the activity type the kind
 * expects, or the cast in onClick throws.
 */
package app.listeners;

import android.view.View;

import kr.lorletec.cbsmsglobal.CallEndActivity;
import kr.lorletec.cbsmsglobal.CallStartActivity;
import kr.lorletec.cbsmsglobal.CountryCarrierActivity;
import kr.lorletec.cbsmsglobal.FaqActivity;
import kr.lorletec.cbsmsglobal.GuideActivity;
import kr.lorletec.cbsmsglobal.MessageSendActivity;
import kr.lorletec.cbsmsglobal.NoticeActivity;
import kr.lorletec.cbsmsglobal.SendActivity;

/**
 * Click handlers of the app's screens (kinds 5-12). The kind decides what a click does, and each
 * case casts the target to the screen that created it.
 */
public final class ScreenClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ScreenClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 5 -> {
                // 통화 종료 창 닫기
                ((CallEndActivity) this.target).finish();
            }
            case 6 -> {
                // 전화 수신 창 닫기
                ((CallStartActivity) this.target).finish();
            }
            case 7 -> {
                // 국가/통신사 선택 화면 뒤로가기
                ((CountryCarrierActivity) this.target).finish();
            }
            case 8 -> {
                // FAQ 닫기
                ((FaqActivity) this.target).finish();
            }
            case 9 -> {
                // 이용 가이드 닫기
                ((GuideActivity) this.target).finish();
            }
            case 10 -> {
                // 선택한 수신번호 삭제: 목록 아래 삭제 버튼과 같은 확인 창을 띄운다
                new MessageSendClickListener((MessageSendActivity) this.target, 10).onClick(v);
            }
            case 11 -> {
                // 공지사항 닫기
                ((NoticeActivity) this.target).finish();
            }
            case 12 -> {
                // 기본 문자 선택: 기본 메시지를 다시 불러오고 카운트다운을 새로 시작한다
                ((SendActivity) this.target).loadMessage("0");
                // Runs after loadMessage, so the countdown restarts only once the default message
                // is in place.
                SendActivity.resetCountdown((SendActivity) this.target);
            }
            default -> {
            }
        }
    }
}
