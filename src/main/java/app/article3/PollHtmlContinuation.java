/*
 * Builds the HTML for one poll embedded in an article, from a page request carried in the
 * payload's "request" map. The map holds a "formId" and an optional "showQuestions". The form is
 * looked up through the article context. Only a PollInsert is rendered: either a radio-button form
 * with a submit button, or a results view with a percentage bar per answer. In the results view
 * the top answer or answers are marked, and a back link is added when the poll can still be
 * submitted. The result is the rendered string. It is null when the request or form id is missing,
 * no form is found, or the form is not a poll. The body never suspends, so invoke returns that
 * result directly.
 */
package app.article3;

import kotlin.ResultKt;
import app.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import app.i18n.UiStringKey;
import app.survey.ui.FormModel;
import app.survey.ui.PollInsert;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import json.RawJsonKt;
import kotlin.Pair;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

@DebugMetadata(c = "com.renmetix.androidcore.engine.article.ArticleWebViewNativeActionsKt$getPollHtml$2", f = "ArticleWebViewNativeActions.kt", l = {}, m = "invokeSuspend")
public final class PollHtmlContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Map<String, Object> payload;

    public final ArticleContext context;

    public PollHtmlContinuation(Map<String, ? extends Object> payload, ArticleContext articleContext, Continuation<? super PollHtmlContinuation> continuation) {
        super(2, (Continuation) continuation);

        this.payload = (Map<String, Object>) payload;
        this.context = articleContext;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows at once if this coroutine was resumed with a failure.
        ResultKt.throwOnFailure($result);

        Object html = null;
        // A missing "request" or one that does not read as a map ends here with null.
        Map request = RawJsonKt.getJsonValue(this.payload, "request", false).asType(Map.class, true);
        if (request == null) {
            return null;
        }

        Integer formId = RawJsonKt.getJsonValue(request, "formId", false).asInt();
        if (formId == null) {
            return null;
        }

        int id = formId.intValue();
        // A null form skips all rendering and falls through to return null.
        FormModel form = this.context.getInsertFinder().findFormSuite(id, this.context);

        if (form != null) {
            // Null when the key is missing or not a boolean, which leads to the default in the
            // next line.
            Boolean showQuestionsValue = RawJsonKt.getJsonValue(request, "showQuestions", false).asBoolean();
            // Without an explicit request, questions are shown until the form has been answered
            boolean showQuestions = showQuestionsValue == null ? !form.isAlreadyCompleted() : showQuestionsValue.booleanValue();

            PollInsert poll;
            // Any other FormModel leaves poll null, so html stays null and null is returned.
            if (form instanceof PollInsert) {
                poll = (PollInsert) form;
            } else {
                poll = null;
            }

            Collection answers;
            HtmlElement parent;
            HtmlElement child;
            Double maxPercentage;
            HtmlElement backLink;
            if (poll != null) {
                HtmlTag inputTag = HtmlTag.INPUT;
                HtmlTag divTag = HtmlTag.DIV;
                Map container = MapsKt.mapOf(new Pair[]{new Pair("class", "container")});
                // The outer div always exists once the form is a poll. With no answers, only the
                // title and text that are present get rendered, and with neither, an empty
                // container.
                HtmlElement root = new HtmlElement(divTag, container, null, 4);
                String title = poll.getPollTitle();
                if (title != null) {
                    parent = root;
                    child = new HtmlElement(HtmlTag.HEADING3, title);
                    parent.addElement(child);
                }
                String body = poll.getText();
                if (body != null) {
                    parent = root;
                    child = new HtmlElement(HtmlTag.PARAGRAPH, body);
                    parent.addElement(child);
                }
                answers = poll.getAnswers();
                if (!(answers == null || answers.isEmpty())) {
                    if (showQuestions) {
                        HtmlTag formTag = HtmlTag.FORM;
                        // Submitting calls the page's submitPoll with the insert id. Every radio
                        // below shares the name "poll_<insertId>", so only one answer can be
                        // chosen, and its value is the answer id.
                        Pair[] formAttributes = new Pair[]{new Pair("onsubmit", "submitPoll(" + poll.getInsertId() + ")")};
                        HtmlElement formElement = new HtmlElement(formTag, MapsKt.mapOf(formAttributes), null, 4);
                        Collection questionAnswers = poll.getAnswers();
                        if (questionAnswers != null) {
                            for (Map answer : (Iterable<Map>) questionAnswers) {
                                Integer answerId = RawJsonKt.getJsonValue(answer, "id", false).asInt();
                                String answerText = RawJsonKt.getJsonValue(answer, "text", false).asType(String.class, true);
                                // Answers missing either an id or a text are skipped in both the
                                // form and results views.
                                if (answerId != null && answerText != null) {
                                    // A fresh random id links the label's "for" to its radio so
                                    // that clicking the text selects it; the ids therefore change
                                    // on every render.
                                    String inputId = UUID.randomUUID().toString();

                                    Map radioContainerAttributes = MapsKt.mapOf(new Pair[]{new Pair("class", "radio-container")});
                                    HtmlTag radioTag = HtmlTag.INPUT;
                                    HtmlTag rowTag = HtmlTag.DIV;
                                    HtmlTag labelTag = HtmlTag.LABEL;
                                    Pair[] labelAttributes = new Pair[]{new Pair("for", inputId)};
                                    HtmlElement radioContainer = new HtmlElement(rowTag, radioContainerAttributes, CollectionsKt.listOf(new Object[]{new HtmlElement(radioTag, MapsKt.mapOf(new Pair[]{new Pair("id", inputId), new Pair("type", "radio"), new Pair("name", "poll_" + poll.getInsertId()), new Pair("value", String.valueOf(answerId))
}), null, 4), new HtmlElement(labelTag, MapsKt.mapOf(labelAttributes), answerText)}));

                                    formElement.addElement(radioContainer);
                                }
                            }
                        }

                        // The button label comes from the poll's own string table, not from the
                        // article context.
                        Pair[] submitAttributes = new Pair[]{new Pair("type", "submit"), new Pair("value", poll.context.getStrings().translate(UiStringKey.SURVEY_SUBMIT_BUTTON))};
                        formElement.addElement(new HtmlElement(inputTag, MapsKt.mapOf(submitAttributes), null, 4));

                        root.addElement(formElement);
                    } else {
                        answers = poll.getAnswers();
                        if (answers != null) {
                            // Gathers each answer's vote share, skipping answers with no id or no
                            // share, and scans for the largest. When nothing is gathered,
                            // maxPercentage is null and no answer is marked as winner.
                            ArrayList percentages = new ArrayList();
                            for (Map answer : (Iterable<Map>) answers) {
                                Number answerId = RawJsonKt.getJsonValue(answer, "id", false).asInt();
                                maxPercentage = answerId == null ? null : poll.votePercentage(answerId.intValue());
                                if (maxPercentage != null) {
                                    percentages.add(maxPercentage);
                                }
                            }
                            Iterator iterator = percentages.iterator();
                            if (iterator.hasNext()) {
                                double max = ((Number) iterator.next()).doubleValue();
                                while (iterator.hasNext()) {
                                    max = Math.max(max, ((Number) iterator.next()).doubleValue());
                                }
                                maxPercentage = max;
                            } else {
                                maxPercentage = null;
                            }
                        } else {
                            maxPercentage = null;
                        }

                        Collection resultAnswers = poll.getAnswers();
                        if (resultAnswers != null) {
                            for (Map answer : (Iterable<Map>) resultAnswers) {
                                Number answerId = RawJsonKt.getJsonValue(answer, "id", false).asInt();
                                String answerText = RawJsonKt.getJsonValue(answer, "text", false).asType(String.class, true);
                                if (answerId != null && answerText != null) {
                                    double percentage = poll.votePercentage(answerId.intValue());
                                    // An exact equality check, so ties all win: shares of 0.4, 0.4
                                    // and 0.2 mark the first two answers as winners.
                                    boolean isWinner = (maxPercentage != null) && (percentage == maxPercentage);
                                    // The share is a fraction and is shown with one decimal in the
                                    // default locale. For example, 0.4567 becomes "45.7" and then
                                    // "45.7%".
                                    String percentageString = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(percentage * 100.0)}, 1));

                                    HtmlElement answerLabel = new HtmlElement(HtmlTag.SPAN, MapsKt.mapOf(new Pair[]{new Pair("class", "answer-label")}), answerText);
                                    HtmlElement percentageLabel = new HtmlElement(HtmlTag.SPAN, MapsKt.mapOf(new Pair[]{new Pair("class", "percentage-label")}), percentageString + "%");

                                    // The bar width is rounded with rint, which rounds halves to
                                    // even. 0.4567 gives "width: 46.0%", while 0.125 gives 12.5,
                                    // which rounds to "width: 12.0%".
                                    HtmlElement percentageBar = new HtmlElement(HtmlTag.DIV, MapsKt.mapOf(new Pair[]{new Pair("class", "percentage-bar"), new Pair("style", "width: " + Math.rint(percentage * 100.0) + "%")}), null, 4);


                                    HtmlElement labelContainer = new HtmlElement(HtmlTag.DIV, MapsKt.mapOf(new Pair[]{new Pair("class", "label-container")}), CollectionsKt.listOf(new Object[]{answerLabel, percentageLabel
}));

                                    HtmlElement barContainer = new HtmlElement(HtmlTag.DIV, MapsKt.mapOf(new Pair[]{new Pair("class", "percentage-bar-container")}), CollectionsKt.listOf(new Object[]{percentageBar

}));
                                    // Produces "answer-box winner" for a top answer and just
                                    // "answer-box" otherwise, because the null entry is dropped
                                    // before joining.
                                    String answerBoxClass = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{"answer-box", (isWinner ? "winner" : null)}), " ", "", "", -1, "...", null);


                                    HtmlElement answerBox = new HtmlElement(HtmlTag.DIV, MapsKt.mapOf(new Pair[]{new Pair("class", answerBoxClass)}), CollectionsKt.listOf(new Object[]{labelContainer, barContainer}));

                                    root.addElement(answerBox);
                                }
                            }
                        }

                        // The back link calls the page's showQuestionsForPoll with the insert id,
                        // so the page can ask again with the questions shown; it is offered only
                        // while the poll still accepts submissions.
                        if (poll.canSubmit()) {
                            HtmlTag anchorTag = HtmlTag.ANCHOR;
                            Pair[] backLinkAttributes = new Pair[]{new Pair("onclick", "showQuestionsForPoll(" + poll.getInsertId() + ")")
};

                            parent = root;
                            backLink = new HtmlElement(anchorTag, MapsKt.mapOf(backLinkAttributes), poll.context.getStrings().translate(UiStringKey.BACK));

                            parent.addElement(backLink);
                        }
                    }
                }
                // Rendering happens once, after every child has been added to the root.
                html = root.render();
            }

            return html;
        }

        return null;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Copies the same payload and context into a fresh instance bound to the given
        // continuation, so each start runs from a clean state.
        return (Continuation<Unit>) (Continuation) new PollHtmlContinuation(this.payload, this.context, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // p1 is ignored. The fresh instance is run straight away with Unit as its result, and
        // since nothing in the body suspends, this returns the HTML string or null.
        return new PollHtmlContinuation(this.payload, this.context, (Continuation) p2).invokeSuspend(Unit.INSTANCE);
    }
}
