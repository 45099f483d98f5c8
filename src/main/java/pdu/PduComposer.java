package pdu;

/**
 * The send screens' name for app.pdu.PduComposer (one encoder).
 */
public final class PduComposer extends app.pdu.PduComposer {
}
