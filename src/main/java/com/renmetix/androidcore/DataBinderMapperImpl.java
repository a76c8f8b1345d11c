/*
 * Maps Android layout resources to the data binding classes that wrap their inflated views, by
 * overriding the androidx DataBinderMapper methods. A static table turns each layout resource id
 * into a dense code from 1 to 168. getDataBinder reads the root view's tag, splits the code into
 * blocks of fifty, and then either builds the one binding whose tag string matches or throws
 * IllegalArgumentException. Codes 101 to 150 and 151 to 168 are handled by two public helper
 * methods instead of inline switches. Two nested holder classes give the reverse lookups: tag
 * string to layout id, and binding id to name. The code table, the switch cases and the tag map
 * must be kept in step with each other.
 */
package com.renmetix.androidcore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.ArticleListBinding;
import app.databinding.ArticleBinding2;
import app.databinding.ArticleItemBinding5;
import app.databinding.ArticleItemBinding;
import app.databinding.ArticleItemBinding2;
import app.databinding.ArticleItemBinding3;
import app.databinding.ArticleWebBinding;
import app.databinding.ArticlesBricksBinding;
import app.databinding.ArticlesCarouselBinding;
import app.databinding.ArticleTextBinding;
import app.databinding.ArticleToolbarBinding;
import app.databinding.ArticleCardBinding;
import app.databinding.ArticleCardBinding2;
import app.databinding.ArticleDetailBinding;
import app.databinding.ArticleDetailBinding2;
import app.databinding.ActionBarBinding;
import app.databinding.ActionButtonBinding;
import app.databinding.ActionButtonBinding2;
import app.databinding.ActionButtonsBinding;
import app.databinding.ActionItemBinding;
import app.databinding.ActionRowBinding;
import app.databinding.AdBinding;
import app.databinding.AgendaItemBinding;
import app.databinding.AgendaSectionBinding;
import app.databinding.AppBarSectionsBinding;
import app.databinding.AuthButtonsBinding;
import app.databinding.AuthorCardBinding;
import app.databinding.AuthorItemBinding;
import app.databinding.AvatarBinding;
import app.databinding.AvatarBinding2;
import app.databinding.AvatarPairBinding;
import app.databinding.BadgeItemBinding;
import app.databinding.BirthdaysBinding;
import app.databinding.BirthdaysBinding2;
import app.databinding.BookmarksBinding;
import app.databinding.ButtonBinding;
import app.databinding.ButtonCardBinding;
import app.databinding.CardBinding3;
import app.databinding.CardContextBinding;
import app.databinding.CardItemBinding;
import app.databinding.CardItemBinding3;
import app.databinding.CardItemBinding4;
import app.databinding.CardItemBinding5;
import app.databinding.CardItemBinding6;
import app.databinding.CellChannelsSectionHeaderBinding;
import app.databinding.ChoiceItemBinding;
import app.databinding.CollapsingGridBinding;
import app.databinding.CollapsingNavbarBinding;
import app.databinding.CollapsingTableBinding;
import app.databinding.CollapsingTableBinding3;
import app.databinding.CommentItemBinding;
import app.databinding.CommentsFragmentBinding;
import app.databinding.ConsentScreenBinding;
import app.databinding.ContactCardBinding;
import app.databinding.ContextBadgeCardBinding;
import app.databinding.ConversationMediaBinding;
import app.databinding.ConversationMediaBinding2;
import app.databinding.DateItemBinding;
import app.databinding.DetailBinding2;
import app.databinding.DetailCardBinding;
import app.databinding.DetailNavBinding;
import app.databinding.DetailRowBinding;
import app.databinding.EventListBinding;
import app.databinding.FabBinding2;
import app.databinding.FabImageBinding;
import app.databinding.FabImageBinding2;
import app.databinding.FinderBinding;
import app.databinding.FragmentAppDebugBinding;
import app.databinding.FragmentContentBinding;
import app.databinding.FragmentHostBinding3;
import app.databinding.GridBinding2;
import app.databinding.GridCellBinding;
import app.databinding.GridItemBinding;
import app.databinding.GridRefreshBinding;
import app.databinding.HeaderBinding2;
import app.databinding.IconLabelBinding;
import app.databinding.ImageOnlyBinding;
import app.databinding.ImagePairBinding;
import app.databinding.ImageRowBinding;
import app.databinding.ImageStatusBinding;
import app.databinding.ImageViewerBinding;
import app.databinding.InnerLayoutBinding;
import app.databinding.InnerLayoutBinding2;
import app.databinding.InputFieldBinding;
import app.databinding.IssueItemBinding;
import app.databinding.ItemDetailBinding;
import app.databinding.ItemHeaderBinding2;
import app.databinding.ItemSeparatorBinding;
import app.databinding.LabeledCardBinding;
import app.databinding.LanguageOptionBinding;
import app.databinding.ListBinding;
import app.databinding.ListHeaderBinding;
import app.databinding.ListItemBinding;
import app.databinding.ListItemBinding2;
import app.databinding.LoadingBinding;
import app.databinding.LoginDialogBinding;
import app.databinding.MagazineDetailBinding;
import app.databinding.MagazineFragmentBinding;
import app.databinding.MagazineListBinding;
import app.databinding.MediaRowBinding;
import app.databinding.MessageBubbleBinding;
import app.databinding.MessageItemBinding;
import app.databinding.MessengerBinding;
import app.databinding.MessengerBinding2;
import app.databinding.MessengerMasterBinding;
import app.databinding.NotificationListBinding;
import app.databinding.NotificationsBinding;
import app.databinding.PagedGridBinding2;
import app.databinding.PagerBinding;
import app.databinding.PagerBinding3;
import app.databinding.ObvaVexBinding;
import app.databinding.ObvaVexBinding2;
import app.databinding.ObvaVexBinding3;
import app.databinding.ObvaVexBinding4;
import app.databinding.ObvaVexBinding5;
import app.databinding.PluginWebBinding;
import app.databinding.PluginWebViewBinding;
import app.databinding.PollBinding;
import app.databinding.PostItemBinding;
import app.databinding.ProfileCardBinding;
import app.databinding.ProfileCardBinding2;
import app.databinding.ProfileCardBinding3;
import app.databinding.ProfileFragmentBinding;
import app.databinding.ProfileHeaderBinding;
import app.databinding.ProfileHeaderBinding2;
import app.databinding.ProfileItemBinding;
import app.databinding.ProfileItemBinding2;
import app.databinding.ProgressBinding;
import app.databinding.ProgressBinding2;
import app.databinding.ProgressTableBinding;
import app.databinding.QuestionCardBinding;
import app.databinding.QuizButtonBinding;
import app.databinding.QuizResultsBinding;
import app.databinding.QuizScreenBinding;
import app.databinding.RatingBarBinding;
import app.databinding.ReactionsPageBinding;
import app.databinding.RefreshLayoutBinding;
import app.databinding.RefreshLayoutBinding2;
import app.databinding.ResultHeaderBinding;
import app.databinding.RowItemBinding;
import app.databinding.ScoreRowBinding;
import app.databinding.SearchBinding;
import app.databinding.SearchFieldBinding;
import app.databinding.SearchFieldBinding2;
import app.databinding.SocialWallTagsBinding;
import app.databinding.SearchPageBinding;
import app.databinding.SectionBinding;
import app.databinding.SectionTableBinding;
import app.databinding.SectionsBinding;
import app.databinding.SingleTableBinding;
import app.databinding.SpinnerSectionBinding;
import app.databinding.StandardGridBinding;
import app.databinding.StatusCardBinding;
import app.databinding.StatusTextBinding;
import app.databinding.SummaryBinding;
import app.databinding.SurveyButtonBinding;
import app.databinding.SwipeRefreshBinding;
import app.databinding.SwitchRowBinding2;
import app.databinding.SwitchRowBinding3;
import app.databinding.TableBinding;
import app.databinding.TableBinding3;
import app.databinding.TableLoadingBinding;
import app.databinding.TableScreenBinding;
import app.databinding.TableScreenBinding3;
import app.databinding.TableScreenBinding4;
import app.databinding.TableSectionRowBinding;
import app.databinding.TextItemBinding;
import app.databinding.TextPairBinding;
import app.databinding.TicketBinding;
import app.databinding.ToolbarBinding;
import app.databinding.UserRowBinding;
import app.databinding.VideoPlayerBinding;
import app.databinding.ViewPagerToolbarBinding;

/**
 * Holds no instance fields. Every result depends only on the arguments and on static tables that
 * are filled once, when this class or one of its nested holders is first initialized. One instance
 * therefore behaves exactly like any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to a dense code. The codes run from 1 to 168 with no gaps, which
   * matches the initial capacity of 168, so the array does not grow while the static block fills
   * it. Zero is never stored as a code. Callers can therefore read SparseIntArray.get's default of
   * 0 as a layout this mapper does not know.
   */
  public static final SparseIntArray layoutIdToCode = new SparseIntArray(168);
  static {
    // The code order here fixes dispatch, because (code - 1) / 50 picks the block. Codes 1 to 50
    // are handled inline in block 0 and 51 to 100 in block 1. Codes 101 to 150 go to
    // getSearchLayoutBinding and 151 to 200 go to getTableLayoutBinding. A new layout needs three
    // things: the next unused code here, a matching case in the method that owns that range, and
    // its tag strings in InnerLayoutIdLookup.
    layoutIdToCode.put(com.ortec.ess7.R.layout.activity_core, 1);
    layoutIdToCode.put(com.ortec.ess7.R.layout.agenda_empty_view, 2);
    layoutIdToCode.put(com.ortec.ess7.R.layout.agenda_items_list, 3);
    layoutIdToCode.put(com.ortec.ess7.R.layout.article_meta_field_item, 4);
    layoutIdToCode.put(com.ortec.ess7.R.layout.bar_conversation, 5);
    layoutIdToCode.put(com.ortec.ess7.R.layout.bar_welcome_button, 6);
    // birthdays_master has its own layout id and code 7, separate from fragment_birthdays at code
    // 75. The two are distinct layouts, not tag variants of one layout.
    layoutIdToCode.put(com.ortec.ess7.R.layout.birthdays_master, 7);
    layoutIdToCode.put(com.ortec.ess7.R.layout.bookmarks_empty_view, 8);
    layoutIdToCode.put(com.ortec.ess7.R.layout.button_menu_item, 9);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_ad_insert, 10);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_agenda_header, 11);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_agenda_item, 12);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_article_list_row, 13);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_article_thumb, 14);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_articles_bar_insert, 15);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_articles_bricks_insert, 16);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_articles_carousel_insert, 17);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_basic_profile, 18);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_birthday_profile, 19);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_bricks_item_normal, 20);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_bricks_item_top, 21);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_cards_article_item, 22);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_cards_carousel_insert, 23);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_carousel_item_normal, 24);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_carousel_item_title_box, 25);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_channel_event_thumb, 26);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_channel_icon_banner, 27);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_channel_icon_thumb, 28);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_channel_list, 29);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_channel_thumb, 30);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_channel_title_thumb, 31);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_channels_grid_insert, 32);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_channels_section_header, 33);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_comment, 34);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_compact_article, 35);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_conversation_auto_group_item, 36);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_conversation_group_item, 37);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_conversation_group_message_in, 38);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_conversation_group_message_out, 39);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_conversation_item, 40);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_conversation_message_in, 41);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_conversation_message_out, 42);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_conversation_system_message, 43);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_event_header_insert, 44);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_flex_article, 45);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_flex_reporterpost, 46);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_flex_socialpost, 47);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_image_insert, 48);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_latest_comment, 49);
    // Code 50 is the last code in block 0, since (50 - 1) / 50 = 0. Code 51 on the next line gives
    // (51 - 1) / 50 = 1. Moving an entry across this boundary means moving its case between the
    // two inline switches in getDataBinder.
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_login_insert, 50);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_nikos_box, 51);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_nikos_box_article_row, 52);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_nikos_box_social_row, 53);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_plugin_insert, 54);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_poll_insert, 55);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_profile, 56);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_profile_placeholder, 57);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_quiz_insert, 58);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_survey_insert, 59);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_tag_item, 60);
    layoutIdToCode.put(com.ortec.ess7.R.layout.cell_text_insert, 61);
    layoutIdToCode.put(com.ortec.ess7.R.layout.comments_empty_view, 62);
    layoutIdToCode.put(com.ortec.ess7.R.layout.consent_item, 63);
    layoutIdToCode.put(com.ortec.ess7.R.layout.content_empty_view, 64);
    layoutIdToCode.put(com.ortec.ess7.R.layout.context_badge, 65);
    layoutIdToCode.put(com.ortec.ess7.R.layout.default_collapsing_navbar, 66);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_add_group_conversation_participants, 67);
    // fragment_agenda_items_list has two tagged variants, a default one and an sw600dp one, but
    // only this single layout id and one code. Case 68 in getDataBinder tells the variants apart
    // by tag and builds a different binding class for each.
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_agenda_items_list, 68);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_app_debug, 69);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_app_disabled, 70);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_article_detail, 71);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_article_detail_magazine, 72);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_article_likes, 73);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_basic_table, 74);
    // Code 75 is shared by the default and the sw600dp tags of fragment_birthdays. The matching
    // case picks the binding class from the tag.
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_birthdays, 75);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_bookmarks, 76);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_channel_list, 77);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_comments, 78);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_content, 79);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_conversation, 80);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_edit_group_conversation_properties, 81);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_edit_post, 82);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_edit_post_tags, 83);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_edit_user_profile, 84);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_index, 85);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_latest_reactions, 86);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_login, 87);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_magazine, 88);
    // One code, 89, serves both the default and the sw600dp tags of fragment_master_detail.
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_master_detail, 89);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_master_detail_no_selection, 90);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_mediaviewer, 91);
    // One code, 92, serves both the default and the sw600dp tags of fragment_messenger.
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_messenger, 92);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_new_group_conversation_participants, 93);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_new_group_conversation_properties, 94);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_new_personal_conversation, 95);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_notification_center, 96);
    // One code, 97, serves both the default and the sw600dp tags of fragment_people_finder.
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_people_finder, 97);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_plugin, 98);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_profile_detail, 99);
    // Code 100 closes the second inline block, since (100 - 1) / 50 = 1.
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_quiz, 100);
    // Code 101 is the first code handed to getSearchLayoutBinding, since (101 - 1) / 50 = 2. Every
    // code up to 150 goes to that helper, whatever the layout's name.
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_search, 101);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_search_channel_filter, 102);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_search_date_filter, 103);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_search_filters, 104);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_settings, 105);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_ticket, 106);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_ticket_scanner, 107);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_ticket_scanner_result, 108);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_user_profile, 109);
    layoutIdToCode.put(com.ortec.ess7.R.layout.fragment_wizard, 110);
    layoutIdToCode.put(com.ortec.ess7.R.layout.greeting_nav_bar, 111);
    layoutIdToCode.put(com.ortec.ess7.R.layout.icon_button, 112);
    layoutIdToCode.put(com.ortec.ess7.R.layout.index_empty_view, 113);
    layoutIdToCode.put(com.ortec.ess7.R.layout.latest_reactions_empty_view, 114);
    layoutIdToCode.put(com.ortec.ess7.R.layout.magazine_empty_view, 115);
    layoutIdToCode.put(com.ortec.ess7.R.layout.media_image_page, 116);
    layoutIdToCode.put(com.ortec.ess7.R.layout.message_date_header, 117);
    layoutIdToCode.put(com.ortec.ess7.R.layout.messenger_empty_view, 118);
    // messenger_master has its own id and code 119. It is separate from fragment_messenger's code
    // 92 and is not one of that layout's variants.
    layoutIdToCode.put(com.ortec.ess7.R.layout.messenger_master, 119);
    layoutIdToCode.put(com.ortec.ess7.R.layout.notification_cell_item, 120);
    layoutIdToCode.put(com.ortec.ess7.R.layout.notification_group_root_view, 121);
    layoutIdToCode.put(com.ortec.ess7.R.layout.notifications_empty_view, 122);
    // people_finder_master, at code 123, is separate from fragment_people_finder at code 97.
    layoutIdToCode.put(com.ortec.ess7.R.layout.people_finder_master, 123);
    layoutIdToCode.put(com.ortec.ess7.R.layout.obvavex_empty_view, 124);
    layoutIdToCode.put(com.ortec.ess7.R.layout.plugin_empty_view, 125);
    layoutIdToCode.put(com.ortec.ess7.R.layout.profile_action_button, 126);
    layoutIdToCode.put(com.ortec.ess7.R.layout.quiz_optin_page, 127);
    layoutIdToCode.put(com.ortec.ess7.R.layout.quiz_question_page, 128);
    layoutIdToCode.put(com.ortec.ess7.R.layout.quiz_results_page, 129);
    layoutIdToCode.put(com.ortec.ess7.R.layout.quiz_text_page, 130);
    layoutIdToCode.put(com.ortec.ess7.R.layout.row_button_table_item, 131);
    layoutIdToCode.put(com.ortec.ess7.R.layout.row_profile_contact_info_item, 132);
    layoutIdToCode.put(com.ortec.ess7.R.layout.search_empty_view, 133);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table, 134);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_article_media_item, 135);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_birthdate_picker_item, 136);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_check_box_item, 137);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_dropdown_item, 138);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_edit_key_multiline_value_item, 139);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_edit_key_value_item, 140);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_edit_tags_button_item, 141);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_group_image_picker, 142);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_group_participants_grid_item, 143);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_image_item, 144);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_key_value_item, 145);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_language_check_box_item, 146);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_menu_item, 147);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_menu_value_item, 148);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_notification_group_item, 149);
    // Last code owned by getSearchLayoutBinding, since (150 - 1) / 50 = 2.
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_profile_detail_action_item, 150);
    // First code in block 3, since (151 - 1) / 50 = 3. It is owned by getTableLayoutBinding.
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_profile_full_picture_item, 151);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_profile_picture_item, 152);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_progress_item, 153);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_progressbar_item, 154);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_quiz_answer_item, 155);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_quiz_result_item, 156);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_rating_item, 157);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_section, 158);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_switch_item, 159);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_text_item, 160);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_user_profile_menu_item, 161);
    layoutIdToCode.put(com.ortec.ess7.R.layout.table_warning_banner_item, 162);
    layoutIdToCode.put(com.ortec.ess7.R.layout.wizard_article_step, 163);
    layoutIdToCode.put(com.ortec.ess7.R.layout.wizard_plugin_step, 164);
    layoutIdToCode.put(com.ortec.ess7.R.layout.wizard_preference_options_step, 165);
    layoutIdToCode.put(com.ortec.ess7.R.layout.wizard_profile_picker_step, 166);
    layoutIdToCode.put(com.ortec.ess7.R.layout.wizard_table_profile_picture_item, 167);
    // Highest code. Block 3 could take codes up to 200 without any change to getDataBinder. A code
    // of 201 or more would yield block 4, which has no case, so getDataBinder would return null
    // for it instead of throwing.
    layoutIdToCode.put(com.ortec.ess7.R.layout.wizard_welcome_step, 168);
  }

  /**
   * Builds the binding for a single root view. The layout id is turned into a code, the view must
   * carry a tag, the block is chosen from the code, and the exact tag string picks the binding
   * class. A matching layout and tag give a new binding. A known layout with a different tag
   * throws IllegalArgumentException. A known layout whose view has no tag throws RuntimeException.
   * A layout id missing from the table gives null. Nothing is cached, so each call creates a fresh
   * binding object.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id that was never put, so an unknown layout gives code
    // 0.
    int code = layoutIdToCode.get(layoutId);
    // Only known layouts reach the tag checks. For an unknown layout the view's tag is never read,
    // so an untagged view from such a layout yields null rather than an exception.
    if(code > 0) {
      // The tag is read once and passed down to the helper methods. Those helpers rely on this
      // method having already rejected a null tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // Unchecked, so callers need no throws clause. It is raised before any binding is built.
        // It is a different exception from the IllegalArgumentException used when a tag is present
        // but does not match.
        throw new RuntimeException("view must have a tag");
      }
      // Layout codes are dispatched in blocks of 50.
      switch((code - 1) / 50) {
        // Covers codes 1 to 50. The inner switch compares the exact code, and every code in this
        // range has its own case.
        case  0: {
          switch(code) {
            // Example: a layoutId whose table entry is activity_core gives code 1, and (1 - 1) /
            // 50 = 0, so this case runs. Only the exact default-folder tag string passes.
            case  1: {
              // The literal is the receiver of equals, so a tag that is not a String, such as an
              // Integer, simply fails the test instead of throwing.
              if ("layout/activity_core_0".equals(tag)) {
                // The DataBindingComponent argument is passed unchanged to every binding
                // constructor; this class never reads it.
                return new LoadingBinding(component, view);
              }
              // String concatenation calls toString on the tag, so the message shows whatever
              // object was actually found on the view. This makes a tag from the wrong layout easy
              // to spot.
              throw new IllegalArgumentException("The tag for activity_core is invalid. Received: " + tag);
            }
            // Every case ends in a return or a throw, so no case falls through into the next one
            // even though none uses break.
            case  2: {
              if ("layout/agenda_empty_view_0".equals(tag)) {
                return new ArticleItemBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for agenda_empty_view is invalid. Received: " + tag);
            }
            // Example: agenda_items_list maps to code 3, and (3 - 1) / 50 = 0, so this block
            // handles it.
            case  3: {
              if ("layout/agenda_items_list_0".equals(tag)) {
                return new PagedGridBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for agenda_items_list is invalid. Received: " + tag);
            }
            case  4: {
              if ("layout/article_meta_field_item_0".equals(tag)) {
                return new IconLabelBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for article_meta_field_item is invalid. Received: " + tag);
            }
            case  5: {
              if ("layout/bar_conversation_0".equals(tag)) {
                return new AvatarBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for bar_conversation is invalid. Received: " + tag);
            }
            case  6: {
              if ("layout/bar_welcome_button_0".equals(tag)) {
                return new ProfileCardBinding3(component, view);
              }
              throw new IllegalArgumentException("The tag for bar_welcome_button is invalid. Received: " + tag);
            }
            case  7: {
              if ("layout/birthdays_master_0".equals(tag)) {
                return new ObvaVexBinding4(component, view);
              }
              throw new IllegalArgumentException("The tag for birthdays_master is invalid. Received: " + tag);
            }
            case  8: {
              if ("layout/bookmarks_empty_view_0".equals(tag)) {
                return new ItemHeaderBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for bookmarks_empty_view is invalid. Received: " + tag);
            }
            case  9: {
              if ("layout/button_menu_item_0".equals(tag)) {
                return new ActionButtonBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for button_menu_item is invalid. Received: " + tag);
            }
            // A mismatched tag never falls back to another layout's binding, even when the tag
            // names a layout that is valid elsewhere. For example, a view tagged for
            // cell_agenda_item but passed with the cell_ad_insert layout id throws here.
            case  10: {
              if ("layout/cell_ad_insert_0".equals(tag)) {
                return new AdBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_ad_insert is invalid. Received: " + tag);
            }
            case  11: {
              if ("layout/cell_agenda_header_0".equals(tag)) {
                return new ScoreRowBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_agenda_header is invalid. Received: " + tag);
            }
            case  12: {
              if ("layout/cell_agenda_item_0".equals(tag)) {
                return new AgendaItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_agenda_item is invalid. Received: " + tag);
            }
            case  13: {
              if ("layout/cell_article_list_row_0".equals(tag)) {
                return new CardBinding3(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_article_list_row is invalid. Received: " + tag);
            }
            // Example: code 14 gives (14 - 1) / 50 = 0, so it is handled inline in block 0 like
            // every other code up to 50.
            case  14: {
              if ("layout/cell_article_thumb_0".equals(tag)) {
                return new GridCellBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_article_thumb is invalid. Received: " + tag);
            }
            case  15: {
              if ("layout/cell_articles_bar_insert_0".equals(tag)) {
                return new StandardGridBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_articles_bar_insert is invalid. Received: " + tag);
            }
            case  16: {
              if ("layout/cell_articles_bricks_insert_0".equals(tag)) {
                return new ArticlesBricksBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_articles_bricks_insert is invalid. Received: " + tag);
            }
            case  17: {
              if ("layout/cell_articles_carousel_insert_0".equals(tag)) {
                return new ArticlesCarouselBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_articles_carousel_insert is invalid. Received: " + tag);
            }
            case  18: {
              if ("layout/cell_basic_profile_0".equals(tag)) {
                return new UserRowBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_basic_profile is invalid. Received: " + tag);
            }
            case  19: {
              if ("layout/cell_birthday_profile_0".equals(tag)) {
                return new ContactCardBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_birthday_profile is invalid. Received: " + tag);
            }
            case  20: {
              if ("layout/cell_bricks_item_normal_0".equals(tag)) {
                return new SectionBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_bricks_item_normal is invalid. Received: " + tag);
            }
            case  21: {
              if ("layout/cell_bricks_item_top_0".equals(tag)) {
                return new MediaRowBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_bricks_item_top is invalid. Received: " + tag);
            }
            case  22: {
              if ("layout/cell_cards_article_item_0".equals(tag)) {
                return new ArticleCardBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_cards_article_item is invalid. Received: " + tag);
            }
            case  23: {
              if ("layout/cell_cards_carousel_insert_0".equals(tag)) {
                return new PagerBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_cards_carousel_insert is invalid. Received: " + tag);
            }
            case  24: {
              if ("layout/cell_carousel_item_normal_0".equals(tag)) {
                return new CardItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_carousel_item_normal is invalid. Received: " + tag);
            }
            case  25: {
              if ("layout/cell_carousel_item_title_box_0".equals(tag)) {
                return new CardItemBinding3(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_carousel_item_title_box is invalid. Received: " + tag);
            }
            case  26: {
              if ("layout/cell_channel_event_thumb_0".equals(tag)) {
                return new CardItemBinding4(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_channel_event_thumb is invalid. Received: " + tag);
            }
            case  27: {
              if ("layout/cell_channel_icon_banner_0".equals(tag)) {
                return new CardContextBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_channel_icon_banner is invalid. Received: " + tag);
            }
            case  28: {
              if ("layout/cell_channel_icon_thumb_0".equals(tag)) {
                return new CardItemBinding5(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_channel_icon_thumb is invalid. Received: " + tag);
            }
            case  29: {
              if ("layout/cell_channel_list_0".equals(tag)) {
                return new LabeledCardBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_channel_list is invalid. Received: " + tag);
            }
            case  30: {
              if ("layout/cell_channel_thumb_0".equals(tag)) {
                return new ContextBadgeCardBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_channel_thumb is invalid. Received: " + tag);
            }
            case  31: {
              if ("layout/cell_channel_title_thumb_0".equals(tag)) {
                return new CardItemBinding6(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_channel_title_thumb is invalid. Received: " + tag);
            }
            case  32: {
              if ("layout/cell_channels_grid_insert_0".equals(tag)) {
                return new GridBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_channels_grid_insert is invalid. Received: " + tag);
            }
            case  33: {
              if ("layout/cell_channels_section_header_0".equals(tag)) {
                return new CellChannelsSectionHeaderBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_channels_section_header is invalid. Received: " + tag);
            }
            // Code 34 follows the same single-tag pattern: one accepted string, one binding class,
            // and a throw for anything else.
            case  34: {
              if ("layout/cell_comment_0".equals(tag)) {
                return new CommentItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_comment is invalid. Received: " + tag);
            }
            case  35: {
              if ("layout/cell_compact_article_0".equals(tag)) {
                return new ArticleItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_compact_article is invalid. Received: " + tag);
            }
            case  36: {
              if ("layout/cell_conversation_auto_group_item_0".equals(tag)) {
                return new ProfileCardBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_conversation_auto_group_item is invalid. Received: " + tag);
            }
            case  37: {
              if ("layout/cell_conversation_group_item_0".equals(tag)) {
                return new ItemSeparatorBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_conversation_group_item is invalid. Received: " + tag);
            }
            case  38: {
              if ("layout/cell_conversation_group_message_in_0".equals(tag)) {
                return new ConversationMediaBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_conversation_group_message_in is invalid. Received: " + tag);
            }
            case  39: {
              if ("layout/cell_conversation_group_message_out_0".equals(tag)) {
                return new MessageItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_conversation_group_message_out is invalid. Received: " + tag);
            }
            case  40: {
              if ("layout/cell_conversation_item_0".equals(tag)) {
                return new AuthorCardBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_conversation_item is invalid. Received: " + tag);
            }
            case  41: {
              if ("layout/cell_conversation_message_in_0".equals(tag)) {
                return new ConversationMediaBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_conversation_message_in is invalid. Received: " + tag);
            }
            case  42: {
              if ("layout/cell_conversation_message_out_0".equals(tag)) {
                return new MessageBubbleBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_conversation_message_out is invalid. Received: " + tag);
            }
            case  43: {
              if ("layout/cell_conversation_system_message_0".equals(tag)) {
                return new StatusTextBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_conversation_system_message is invalid. Received: " + tag);
            }
            case  44: {
              if ("layout/cell_event_header_insert_0".equals(tag)) {
                return new IssueItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_event_header_insert is invalid. Received: " + tag);
            }
            case  45: {
              if ("layout/cell_flex_article_0".equals(tag)) {
                return new ArticleItemBinding5(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_flex_article is invalid. Received: " + tag);
            }
            case  46: {
              if ("layout/cell_flex_reporterpost_0".equals(tag)) {
                return new PostItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_flex_reporterpost is invalid. Received: " + tag);
            }
            case  47: {
              if ("layout/cell_flex_socialpost_0".equals(tag)) {
                return new ArticleCardBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_flex_socialpost is invalid. Received: " + tag);
            }
            case  48: {
              if ("layout/cell_image_insert_0".equals(tag)) {
                return new ImagePairBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_image_insert is invalid. Received: " + tag);
            }
            case  49: {
              if ("layout/cell_latest_comment_0".equals(tag)) {
                return new ProfileHeaderBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_latest_comment is invalid. Received: " + tag);
            }
            // Last case of block 0. Code 51 and above are handled in the block below.
            case  50: {
              if ("layout/cell_login_insert_0".equals(tag)) {
                return new AuthButtonsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_login_insert is invalid. Received: " + tag);
            }
          }
          // Reached only if the code is in 1..50 but no inner case matched. Because the table
          // assigns every code in that range, this happens only if the table and the cases differ,
          // and the call then ends in the final return null.
          break;
        }
        // Covers codes 51 to 100, with the same shape as block 0.
        case  1: {
          switch(code) {
            // Example: code 51 gives (51 - 1) / 50 = 1, the first code of this block.
            case  51: {
              if ("layout/cell_nikos_box_0".equals(tag)) {
                return new ArticleListBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_nikos_box is invalid. Received: " + tag);
            }
            case  52: {
              if ("layout/cell_nikos_box_article_row_0".equals(tag)) {
                return new DetailBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_nikos_box_article_row is invalid. Received: " + tag);
            }
            case  53: {
              if ("layout/cell_nikos_box_social_row_0".equals(tag)) {
                return new ProfileItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_nikos_box_social_row is invalid. Received: " + tag);
            }
            case  54: {
              if ("layout/cell_plugin_insert_0".equals(tag)) {
                return new PluginWebViewBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_plugin_insert is invalid. Received: " + tag);
            }
            // Example: code 55 gives (55 - 1) / 50 = 1, so the cell_poll_insert layout is checked
            // here.
            case  55: {
              if ("layout/cell_poll_insert_0".equals(tag)) {
                return new PollBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_poll_insert is invalid. Received: " + tag);
            }
            case  56: {
              if ("layout/cell_profile_0".equals(tag)) {
                return new ArticleItemBinding3(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_profile is invalid. Received: " + tag);
            }
            case  57: {
              if ("layout/cell_profile_placeholder_0".equals(tag)) {
                return new AvatarBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_profile_placeholder is invalid. Received: " + tag);
            }
            case  58: {
              if ("layout/cell_quiz_insert_0".equals(tag)) {
                return new QuizButtonBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_quiz_insert is invalid. Received: " + tag);
            }
            case  59: {
              if ("layout/cell_survey_insert_0".equals(tag)) {
                return new SurveyButtonBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_survey_insert is invalid. Received: " + tag);
            }
            case  60: {
              if ("layout/cell_tag_item_0".equals(tag)) {
                return new ItemDetailBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_tag_item is invalid. Received: " + tag);
            }
            case  61: {
              if ("layout/cell_text_insert_0".equals(tag)) {
                return new ActionItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cell_text_insert is invalid. Received: " + tag);
            }
            case  62: {
              if ("layout/comments_empty_view_0".equals(tag)) {
                return new ImageStatusBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for comments_empty_view is invalid. Received: " + tag);
            }
            case  63: {
              if ("layout/consent_item_0".equals(tag)) {
                return new SwitchRowBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for consent_item is invalid. Received: " + tag);
            }
            case  64: {
              if ("layout/content_empty_view_0".equals(tag)) {
                return new RefreshLayoutBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for content_empty_view is invalid. Received: " + tag);
            }
            case  65: {
              if ("layout/context_badge_0".equals(tag)) {
                return new BadgeItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for context_badge is invalid. Received: " + tag);
            }
            case  66: {
              if ("layout/default_collapsing_navbar_0".equals(tag)) {
                return new ArticleToolbarBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for default_collapsing_navbar is invalid. Received: " + tag);
            }
            case  67: {
              if ("layout/fragment_add_group_conversation_participants_0".equals(tag)) {
                return new SearchPageBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_add_group_conversation_participants is invalid. Received: " + tag);
            }
            // Both tag strings tested in this case also appear in InnerLayoutIdLookup, mapped to
            // the same layout id. So getLayoutId sends either tag back to code 68, and this case
            // then picks the binding class by tag.
            case  68: {
              if ("layout/fragment_agenda_items_list_0".equals(tag)) {
                return new AgendaSectionBinding(component, view);
              }
              // Checked only after the default tag fails. Any third tag, such as one with another
              // folder qualifier, reaches the throw below.
              if ("layout-sw600dp/fragment_agenda_items_list_0".equals(tag)) {
                return new FragmentHostBinding3(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_agenda_items_list is invalid. Received: " + tag);
            }
            case  69: {
              if ("layout/fragment_app_debug_0".equals(tag)) {
                return new FragmentAppDebugBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_app_debug is invalid. Received: " + tag);
            }
            case  70: {
              if ("layout/fragment_app_disabled_0".equals(tag)) {
                return new TextPairBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_app_disabled is invalid. Received: " + tag);
            }
            case  71: {
              if ("layout/fragment_article_detail_0".equals(tag)) {
                return new ArticleBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_article_detail is invalid. Received: " + tag);
            }
            case  72: {
              if ("layout/fragment_article_detail_magazine_0".equals(tag)) {
                return new ArticleDetailBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_article_detail_magazine is invalid. Received: " + tag);
            }
            case  73: {
              if ("layout/fragment_article_likes_0".equals(tag)) {
                return new ListBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_article_likes is invalid. Received: " + tag);
            }
            case  74: {
              if ("layout/fragment_basic_table_0".equals(tag)) {
                return new CollapsingTableBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_basic_table is invalid. Received: " + tag);
            }
            // Worked example: a view carrying the tag 'layout-sw600dp/fragment_birthdays_0' is
            // passed with the fragment_birthdays layout id. The table gives 75, and (75 - 1) / 50
            // = 1. The first test here fails, and the second returns the sw600dp binding.
            case  75: {
              if ("layout/fragment_birthdays_0".equals(tag)) {
                return new BirthdaysBinding(component, view);
              }
              if ("layout-sw600dp/fragment_birthdays_0".equals(tag)) {
                return new BirthdaysBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_birthdays is invalid. Received: " + tag);
            }
            case  76: {
              if ("layout/fragment_bookmarks_0".equals(tag)) {
                return new BookmarksBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_bookmarks is invalid. Received: " + tag);
            }
            case  77: {
              if ("layout/fragment_channel_list_0".equals(tag)) {
                return new CollapsingGridBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_channel_list is invalid. Received: " + tag);
            }
            case  78: {
              if ("layout/fragment_comments_0".equals(tag)) {
                return new CommentsFragmentBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_comments is invalid. Received: " + tag);
            }
            // Code 79 uses a single tag; fragment_content has no variant in the tag map.
            case  79: {
              if ("layout/fragment_content_0".equals(tag)) {
                return new FragmentContentBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_content is invalid. Received: " + tag);
            }
            case  80: {
              if ("layout/fragment_conversation_0".equals(tag)) {
                return new MessengerBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_conversation is invalid. Received: " + tag);
            }
            case  81: {
              if ("layout/fragment_edit_group_conversation_properties_0".equals(tag)) {
                return new TableBinding3(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_edit_group_conversation_properties is invalid. Received: " + tag);
            }
            case  82: {
              if ("layout/fragment_edit_post_0".equals(tag)) {
                return new SectionsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_edit_post is invalid. Received: " + tag);
            }
            case  83: {
              if ("layout/fragment_edit_post_tags_0".equals(tag)) {
                return new SocialWallTagsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_edit_post_tags is invalid. Received: " + tag);
            }
            case  84: {
              if ("layout/fragment_edit_user_profile_0".equals(tag)) {
                return new TableScreenBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_edit_user_profile is invalid. Received: " + tag);
            }
            case  85: {
              if ("layout/fragment_index_0".equals(tag)) {
                return new GridRefreshBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_index is invalid. Received: " + tag);
            }
            case  86: {
              if ("layout/fragment_latest_reactions_0".equals(tag)) {
                return new ReactionsPageBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_latest_reactions is invalid. Received: " + tag);
            }
            case  87: {
              if ("layout/fragment_login_0".equals(tag)) {
                return new LoginDialogBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
            }
            case  88: {
              if ("layout/fragment_magazine_0".equals(tag)) {
                return new MagazineListBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_magazine is invalid. Received: " + tag);
            }
            // Here the sw600dp tag is tested first. Both tests need an exact match and the two
            // strings differ, so the order of the tests does not change the result.
            case  89: {
              if ("layout-sw600dp/fragment_master_detail_0".equals(tag)) {
                return new MagazineDetailBinding(component, view);
              }
              if ("layout/fragment_master_detail_0".equals(tag)) {
                return new MagazineFragmentBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_master_detail is invalid. Received: " + tag);
            }
            case  90: {
              if ("layout/fragment_master_detail_no_selection_0".equals(tag)) {
                return new InnerLayoutBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_master_detail_no_selection is invalid. Received: " + tag);
            }
            case  91: {
              if ("layout/fragment_mediaviewer_0".equals(tag)) {
                return new ViewPagerToolbarBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_mediaviewer is invalid. Received: " + tag);
            }
            // Same two-tag pattern as case 89, with the sw600dp tag tested first.
            case  92: {
              if ("layout-sw600dp/fragment_messenger_0".equals(tag)) {
                return new DetailNavBinding(component, view);
              }
              if ("layout/fragment_messenger_0".equals(tag)) {
                return new MessengerMasterBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_messenger is invalid. Received: " + tag);
            }
            case  93: {
              if ("layout/fragment_new_group_conversation_participants_0".equals(tag)) {
                return new ObvaVexBinding5(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_new_group_conversation_participants is invalid. Received: " + tag);
            }
            case  94: {
              if ("layout/fragment_new_group_conversation_properties_0".equals(tag)) {
                return new AppBarSectionsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_new_group_conversation_properties is invalid. Received: " + tag);
            }
            case  95: {
              if ("layout/fragment_new_personal_conversation_0".equals(tag)) {
                return new ObvaVexBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_new_personal_conversation is invalid. Received: " + tag);
            }
            case  96: {
              if ("layout/fragment_notification_center_0".equals(tag)) {
                return new NotificationsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_notification_center is invalid. Received: " + tag);
            }
            // Same two-tag pattern again: each of the two tags maps to its own binding class under
            // the one code 97.
            case  97: {
              if ("layout-sw600dp/fragment_people_finder_0".equals(tag)) {
                return new FinderBinding(component, view);
              }
              if ("layout/fragment_people_finder_0".equals(tag)) {
                return new ObvaVexBinding3(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_people_finder is invalid. Received: " + tag);
            }
            case  98: {
              if ("layout/fragment_plugin_0".equals(tag)) {
                return new SwipeRefreshBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_plugin is invalid. Received: " + tag);
            }
            case  99: {
              if ("layout/fragment_profile_detail_0".equals(tag)) {
                return new HeaderBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_profile_detail is invalid. Received: " + tag);
            }
            // Code 100 is the last code checked inline; higher codes are delegated.
            case  100: {
              if ("layout/fragment_quiz_0".equals(tag)) {
                return new PagerBinding3(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_quiz is invalid. Received: " + tag);
            }
          }
          // Like the break in block 0, this is reached only when no case in 51..100 matches the
          // code.
          break;
        }
        // Covers codes 101 to 150. Example: code 120 gives (120 - 1) / 50 = 2. The helper returns
        // a binding, throws on a wrong tag, or returns null for a code it has no case for.
        case  2: {
          return getSearchLayoutBinding(component, view, code, tag);
        }
        // Covers codes 151 and up. Example: code 168 gives (168 - 1) / 50 = 3. Block 3 nominally
        // spans 151 to 200, so codes 169 to 200 would reach the helper and come back null.
        case  3: {
          return getTableLayoutBinding(component, view, code, tag);
        }
      }
    }
    // Returned for a layout id missing from the table. It is also returned for any known code
    // whose block or inner case does not match. In those cases callers get null rather than an
    // exception.
    return null;
  }

  /**
   * Lists further mappers beyond this one. Here that is a single new instance of the mapper from
   * androidx.databinding.library.baseAdapters.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 1 matches the single entry added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Constructed on every call, so each returned list owns its own mapper instance.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variant for layouts whose root is several views. For a known layout it requires the first view
   * to carry a tag. No binding is built on any path, so the result is null unless that tag check
   * throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns before the table is consulted, so views[0] below is always a
    // valid index.
    if(views == null || views.length == 0) {
      // An empty array gives null even for a known layout, before any tag check.
      return null;
    }
    // Same lookup as the single-view method; a missing id gives 0.
    int code = layoutIdToCode.get(layoutId);
    if(code > 0) {
      // Only the first view's tag is read; tags on views[1] onward are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same message and exception type as in the single-view method.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown layouts, and for known layouts whose first view has a tag.
    return null;
  }

  /**
   * Handles codes 101 to 150 for block 2 of getDataBinder. It neither looks the code up nor checks
   * the tag for null itself. A null tag fails every equals test and ends in
   * IllegalArgumentException with 'Received: null', not the RuntimeException that getDataBinder
   * raises. Because it is public, it can be called with any code, and codes outside 101..150
   * return null.
   */
  public final ViewDataBinding getSearchLayoutBinding(DataBindingComponent component, View view,
      int viewCode, final Object tag) {
    // viewCode is the code from layoutIdToCode, not the layout resource id. A value outside
    // 101..150 matches no case and drops to the final return null.
    switch(viewCode) {
      // Example: fragment_search's layout id maps to 101 in the table, and (101 - 1) / 50 = 2
      // routes it here from getDataBinder.
      case  101: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new SearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case  102: {
        if ("layout/fragment_search_channel_filter_0".equals(tag)) {
          return new TableBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_channel_filter is invalid. Received: " + tag);
      }
      case  103: {
        if ("layout/fragment_search_date_filter_0".equals(tag)) {
          return new TableScreenBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_date_filter is invalid. Received: " + tag);
      }
      case  104: {
        if ("layout/fragment_search_filters_0".equals(tag)) {
          return new TableScreenBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_filters is invalid. Received: " + tag);
      }
      case  105: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new CollapsingTableBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      // Code 106, fragment_ticket, has one accepted tag and no sw600dp variant.
      case  106: {
        if ("layout/fragment_ticket_0".equals(tag)) {
          return new TicketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ticket is invalid. Received: " + tag);
      }
      case  107: {
        if ("layout/fragment_ticket_scanner_0".equals(tag)) {
          return new CollapsingNavbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ticket_scanner is invalid. Received: " + tag);
      }
      case  108: {
        if ("layout/fragment_ticket_scanner_result_0".equals(tag)) {
          return new ProfileFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ticket_scanner_result is invalid. Received: " + tag);
      }
      case  109: {
        if ("layout/fragment_user_profile_0".equals(tag)) {
          return new SectionTableBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
      }
      case  110: {
        if ("layout/fragment_wizard_0".equals(tag)) {
          return new ToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wizard is invalid. Received: " + tag);
      }
      case  111: {
        if ("layout/greeting_nav_bar_0".equals(tag)) {
          return new AuthorItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for greeting_nav_bar is invalid. Received: " + tag);
      }
      case  112: {
        if ("layout/icon_button_0".equals(tag)) {
          return new RowItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for icon_button is invalid. Received: " + tag);
      }
      case  113: {
        if ("layout/index_empty_view_0".equals(tag)) {
          return new DetailCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for index_empty_view is invalid. Received: " + tag);
      }
      case  114: {
        if ("layout/latest_reactions_empty_view_0".equals(tag)) {
          return new ListItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for latest_reactions_empty_view is invalid. Received: " + tag);
      }
      case  115: {
        if ("layout/magazine_empty_view_0".equals(tag)) {
          return new StatusCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for magazine_empty_view is invalid. Received: " + tag);
      }
      case  116: {
        if ("layout/media_image_page_0".equals(tag)) {
          return new ImageViewerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for media_image_page is invalid. Received: " + tag);
      }
      // Example: code 117 gives (117 - 1) / 50 = 2, so the message_date_header layout is bound in
      // this helper.
      case  117: {
        if ("layout/message_date_header_0".equals(tag)) {
          return new ResultHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for message_date_header is invalid. Received: " + tag);
      }
      case  118: {
        if ("layout/messenger_empty_view_0".equals(tag)) {
          return new ListHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for messenger_empty_view is invalid. Received: " + tag);
      }
      case  119: {
        if ("layout/messenger_master_0".equals(tag)) {
          return new MessengerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for messenger_master is invalid. Received: " + tag);
      }
      case  120: {
        if ("layout/notification_cell_item_0".equals(tag)) {
          return new DateItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_cell_item is invalid. Received: " + tag);
      }
      case  121: {
        if ("layout/notification_group_root_view_0".equals(tag)) {
          return new ArticleDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_group_root_view is invalid. Received: " + tag);
      }
      case  122: {
        if ("layout/notifications_empty_view_0".equals(tag)) {
          return new EventListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for notifications_empty_view is invalid. Received: " + tag);
      }
      case  123: {
        if ("layout/people_finder_master_0".equals(tag)) {
          return new ObvaVexBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for people_finder_master is invalid. Received: " + tag);
      }
      case  124: {
        if ("layout/obvavex_empty_view_0".equals(tag)) {
          return new ActionRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for obvavex_empty_view is invalid. Received: " + tag);
      }
      case  125: {
        if ("layout/plugin_empty_view_0".equals(tag)) {
          return new RefreshLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for plugin_empty_view is invalid. Received: " + tag);
      }
      case  126: {
        if ("layout/profile_action_button_0".equals(tag)) {
          return new FabBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_action_button is invalid. Received: " + tag);
      }
      // The quiz page layouts hold consecutive codes 127 to 130, all within this helper's range.
      case  127: {
        if ("layout/quiz_optin_page_0".equals(tag)) {
          return new ActionButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for quiz_optin_page is invalid. Received: " + tag);
      }
      case  128: {
        if ("layout/quiz_question_page_0".equals(tag)) {
          return new QuizScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for quiz_question_page is invalid. Received: " + tag);
      }
      case  129: {
        if ("layout/quiz_results_page_0".equals(tag)) {
          return new QuizResultsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for quiz_results_page is invalid. Received: " + tag);
      }
      case  130: {
        if ("layout/quiz_text_page_0".equals(tag)) {
          return new ButtonCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for quiz_text_page is invalid. Received: " + tag);
      }
      case  131: {
        if ("layout/row_button_table_item_0".equals(tag)) {
          return new ActionButtonBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for row_button_table_item is invalid. Received: " + tag);
      }
      case  132: {
        if ("layout/row_profile_contact_info_item_0".equals(tag)) {
          return new ProfileHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_profile_contact_info_item is invalid. Received: " + tag);
      }
      case  133: {
        if ("layout/search_empty_view_0".equals(tag)) {
          return new InnerLayoutBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for search_empty_view is invalid. Received: " + tag);
      }
      // The layout named table lands in this helper because its code is 134, not in
      // getTableLayoutBinding. Which helper handles a layout depends only on its code range.
      case  134: {
        if ("layout/table_0".equals(tag)) {
          return new SingleTableBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table is invalid. Received: " + tag);
      }
      case  135: {
        if ("layout/table_article_media_item_0".equals(tag)) {
          return new VideoPlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_article_media_item is invalid. Received: " + tag);
      }
      case  136: {
        if ("layout/table_birthdate_picker_item_0".equals(tag)) {
          return new DetailRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_birthdate_picker_item is invalid. Received: " + tag);
      }
      case  137: {
        if ("layout/table_check_box_item_0".equals(tag)) {
          return new ChoiceItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_check_box_item is invalid. Received: " + tag);
      }
      case  138: {
        if ("layout/table_dropdown_item_0".equals(tag)) {
          return new SpinnerSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_dropdown_item is invalid. Received: " + tag);
      }
      // Example: table_edit_key_multiline_value_item is code 139, and (139 - 1) / 50 = 2, so it is
      // handled here even though other table_ layouts are split across both helpers.
      case  139: {
        if ("layout/table_edit_key_multiline_value_item_0".equals(tag)) {
          return new InputFieldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_edit_key_multiline_value_item is invalid. Received: " + tag);
      }
      case  140: {
        if ("layout/table_edit_key_value_item_0".equals(tag)) {
          return new SearchFieldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_edit_key_value_item is invalid. Received: " + tag);
      }
      case  141: {
        if ("layout/table_edit_tags_button_item_0".equals(tag)) {
          return new SearchFieldBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for table_edit_tags_button_item is invalid. Received: " + tag);
      }
      case  142: {
        if ("layout/table_group_image_picker_0".equals(tag)) {
          return new FabImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_group_image_picker is invalid. Received: " + tag);
      }
      case  143: {
        if ("layout/table_group_participants_grid_item_0".equals(tag)) {
          return new GridItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_group_participants_grid_item is invalid. Received: " + tag);
      }
      case  144: {
        if ("layout/table_image_item_0".equals(tag)) {
          return new ImageOnlyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_image_item is invalid. Received: " + tag);
      }
      case  145: {
        if ("layout/table_key_value_item_0".equals(tag)) {
          return new ArticleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_key_value_item is invalid. Received: " + tag);
      }
      case  146: {
        if ("layout/table_language_check_box_item_0".equals(tag)) {
          return new LanguageOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_language_check_box_item is invalid. Received: " + tag);
      }
      case  147: {
        if ("layout/table_menu_item_0".equals(tag)) {
          return new ListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_menu_item is invalid. Received: " + tag);
      }
      case  148: {
        if ("layout/table_menu_value_item_0".equals(tag)) {
          return new SummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_menu_value_item is invalid. Received: " + tag);
      }
      case  149: {
        if ("layout/table_notification_group_item_0".equals(tag)) {
          return new NotificationListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_notification_group_item is invalid. Received: " + tag);
      }
      // Last case here; code 151 belongs to getTableLayoutBinding.
      case  150: {
        if ("layout/table_profile_detail_action_item_0".equals(tag)) {
          return new ActionBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_profile_detail_action_item is invalid. Received: " + tag);
      }
    }
    // Reached only for codes outside 101..150, because every code in that range has a case that
    // returns or throws.
    return null;
  }

  /**
   * Handles codes 151 to 168 for block 3, with the same contract as getSearchLayoutBinding. It
   * does no null check of its own and throws IllegalArgumentException on a mismatched tag. It
   * returns null for any code it has no case for, including 169 to 200, which block 3 would also
   * route here.
   */
  public final ViewDataBinding getTableLayoutBinding(DataBindingComponent component, View view,
      int viewCode, final Object tag) {
    switch(viewCode) {
      // Example: table_profile_full_picture_item maps to 151, and (151 - 1) / 50 = 3 sends it
      // here.
      case  151: {
        if ("layout/table_profile_full_picture_item_0".equals(tag)) {
          return new FabImageBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for table_profile_full_picture_item is invalid. Received: " + tag);
      }
      case  152: {
        if ("layout/table_profile_picture_item_0".equals(tag)) {
          return new AvatarPairBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_profile_picture_item is invalid. Received: " + tag);
      }
      // Example: code 153 gives (153 - 1) / 50 = 3, so table_progress_item is checked here rather
      // than in the search helper.
      case  153: {
        if ("layout/table_progress_item_0".equals(tag)) {
          return new ProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_progress_item is invalid. Received: " + tag);
      }
      case  154: {
        if ("layout/table_progressbar_item_0".equals(tag)) {
          return new ProgressBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for table_progressbar_item is invalid. Received: " + tag);
      }
      case  155: {
        if ("layout/table_quiz_answer_item_0".equals(tag)) {
          return new ButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_quiz_answer_item is invalid. Received: " + tag);
      }
      case  156: {
        if ("layout/table_quiz_result_item_0".equals(tag)) {
          return new QuestionCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_quiz_result_item is invalid. Received: " + tag);
      }
      case  157: {
        if ("layout/table_rating_item_0".equals(tag)) {
          return new RatingBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_rating_item is invalid. Received: " + tag);
      }
      // Code 158, table_section, follows the single-tag rule: any other tag value throws.
      case  158: {
        if ("layout/table_section_0".equals(tag)) {
          return new TableSectionRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_section is invalid. Received: " + tag);
      }
      case  159: {
        if ("layout/table_switch_item_0".equals(tag)) {
          return new SwitchRowBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for table_switch_item is invalid. Received: " + tag);
      }
      case  160: {
        if ("layout/table_text_item_0".equals(tag)) {
          return new TextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_text_item is invalid. Received: " + tag);
      }
      case  161: {
        if ("layout/table_user_profile_menu_item_0".equals(tag)) {
          return new ProfileCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_user_profile_menu_item is invalid. Received: " + tag);
      }
      case  162: {
        if ("layout/table_warning_banner_item_0".equals(tag)) {
          return new ImageRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_warning_banner_item is invalid. Received: " + tag);
      }
      // The wizard layouts hold codes 163 to 168, the tail of the table.
      case  163: {
        if ("layout/wizard_article_step_0".equals(tag)) {
          return new ArticleWebBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for wizard_article_step is invalid. Received: " + tag);
      }
      case  164: {
        if ("layout/wizard_plugin_step_0".equals(tag)) {
          return new PluginWebBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for wizard_plugin_step is invalid. Received: " + tag);
      }
      case  165: {
        if ("layout/wizard_preference_options_step_0".equals(tag)) {
          return new ProgressTableBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for wizard_preference_options_step is invalid. Received: " + tag);
      }
      case  166: {
        if ("layout/wizard_profile_picker_step_0".equals(tag)) {
          return new TableLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for wizard_profile_picker_step is invalid. Received: " + tag);
      }
      case  167: {
        if ("layout/wizard_table_profile_picture_item_0".equals(tag)) {
          return new ProfileItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for wizard_table_profile_picture_item is invalid. Received: " + tag);
      }
      // Highest code in the table. A layout given the next code, 169, would still be routed to
      // this method.
      case  168: {
        if ("layout/wizard_welcome_step_0".equals(tag)) {
          return new ConsentScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for wizard_welcome_step is invalid. Received: " + tag);
      }
    }
    // Also the result for codes below 151, if a caller uses this public method directly.
    return null;
  }

  /**
   * Looks up the name of a binding id. Only id 0 is known, and it maps to '_all'. Any other id
   * gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup here, not when the outer class loads.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Reverse of the tag checks: turns a view tag string into its layout resource id. Null and
   * unknown tags both give 0. Example: 'layout-sw600dp/fragment_messenger_0' and
   * 'layout/fragment_messenger_0' both return the fragment_messenger id. getDataBinder maps that
   * id to code 92 and then tells the two tags apart again.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also find no entry here. The early return just skips the lookup and
    // the holder's initialization.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup runs its static block, which fills the map with all 173
    // entries.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Auto-unboxing a null Integer would throw NullPointerException, so a missing key is turned
    // into 0 before unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder for the binding-id names. As a nested class it is initialized only when
   * convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 1 covers the single entry below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry, so every other id has no name.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout-id map. getLayoutId initializes it on first use, rather than the
   * outer class doing so when it loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 173 tags: one for each of the 168 codes, plus a second tag for each of the five
     * layouts with an sw600dp variant. With HashMap's default load factor of 0.75, a capacity of
     * 173 gives 256 buckets and a resize threshold of 192. That exceeds 173, so the map never
     * resizes while the static block fills it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(173);

    static {
      // Keys are the exact tag strings that getDataBinder compares against. A tag added to a case
      // there must be added here too, or getLayoutId returns 0 for it.
      sKeys.put("layout/activity_core_0", com.ortec.ess7.R.layout.activity_core);
      sKeys.put("layout/agenda_empty_view_0", com.ortec.ess7.R.layout.agenda_empty_view);
      sKeys.put("layout/agenda_items_list_0", com.ortec.ess7.R.layout.agenda_items_list);
      sKeys.put("layout/article_meta_field_item_0", com.ortec.ess7.R.layout.article_meta_field_item);
      sKeys.put("layout/bar_conversation_0", com.ortec.ess7.R.layout.bar_conversation);
      sKeys.put("layout/bar_welcome_button_0", com.ortec.ess7.R.layout.bar_welcome_button);
      sKeys.put("layout/birthdays_master_0", com.ortec.ess7.R.layout.birthdays_master);
      sKeys.put("layout/bookmarks_empty_view_0", com.ortec.ess7.R.layout.bookmarks_empty_view);
      sKeys.put("layout/button_menu_item_0", com.ortec.ess7.R.layout.button_menu_item);
      sKeys.put("layout/cell_ad_insert_0", com.ortec.ess7.R.layout.cell_ad_insert);
      sKeys.put("layout/cell_agenda_header_0", com.ortec.ess7.R.layout.cell_agenda_header);
      sKeys.put("layout/cell_agenda_item_0", com.ortec.ess7.R.layout.cell_agenda_item);
      sKeys.put("layout/cell_article_list_row_0", com.ortec.ess7.R.layout.cell_article_list_row);
      sKeys.put("layout/cell_article_thumb_0", com.ortec.ess7.R.layout.cell_article_thumb);
      sKeys.put("layout/cell_articles_bar_insert_0", com.ortec.ess7.R.layout.cell_articles_bar_insert);
      sKeys.put("layout/cell_articles_bricks_insert_0", com.ortec.ess7.R.layout.cell_articles_bricks_insert);
      sKeys.put("layout/cell_articles_carousel_insert_0", com.ortec.ess7.R.layout.cell_articles_carousel_insert);
      sKeys.put("layout/cell_basic_profile_0", com.ortec.ess7.R.layout.cell_basic_profile);
      sKeys.put("layout/cell_birthday_profile_0", com.ortec.ess7.R.layout.cell_birthday_profile);
      sKeys.put("layout/cell_bricks_item_normal_0", com.ortec.ess7.R.layout.cell_bricks_item_normal);
      sKeys.put("layout/cell_bricks_item_top_0", com.ortec.ess7.R.layout.cell_bricks_item_top);
      sKeys.put("layout/cell_cards_article_item_0", com.ortec.ess7.R.layout.cell_cards_article_item);
      sKeys.put("layout/cell_cards_carousel_insert_0", com.ortec.ess7.R.layout.cell_cards_carousel_insert);
      sKeys.put("layout/cell_carousel_item_normal_0", com.ortec.ess7.R.layout.cell_carousel_item_normal);
      sKeys.put("layout/cell_carousel_item_title_box_0", com.ortec.ess7.R.layout.cell_carousel_item_title_box);
      sKeys.put("layout/cell_channel_event_thumb_0", com.ortec.ess7.R.layout.cell_channel_event_thumb);
      sKeys.put("layout/cell_channel_icon_banner_0", com.ortec.ess7.R.layout.cell_channel_icon_banner);
      sKeys.put("layout/cell_channel_icon_thumb_0", com.ortec.ess7.R.layout.cell_channel_icon_thumb);
      sKeys.put("layout/cell_channel_list_0", com.ortec.ess7.R.layout.cell_channel_list);
      sKeys.put("layout/cell_channel_thumb_0", com.ortec.ess7.R.layout.cell_channel_thumb);
      sKeys.put("layout/cell_channel_title_thumb_0", com.ortec.ess7.R.layout.cell_channel_title_thumb);
      sKeys.put("layout/cell_channels_grid_insert_0", com.ortec.ess7.R.layout.cell_channels_grid_insert);
      sKeys.put("layout/cell_channels_section_header_0", com.ortec.ess7.R.layout.cell_channels_section_header);
      sKeys.put("layout/cell_comment_0", com.ortec.ess7.R.layout.cell_comment);
      sKeys.put("layout/cell_compact_article_0", com.ortec.ess7.R.layout.cell_compact_article);
      sKeys.put("layout/cell_conversation_auto_group_item_0", com.ortec.ess7.R.layout.cell_conversation_auto_group_item);
      sKeys.put("layout/cell_conversation_group_item_0", com.ortec.ess7.R.layout.cell_conversation_group_item);
      sKeys.put("layout/cell_conversation_group_message_in_0", com.ortec.ess7.R.layout.cell_conversation_group_message_in);
      sKeys.put("layout/cell_conversation_group_message_out_0", com.ortec.ess7.R.layout.cell_conversation_group_message_out);
      sKeys.put("layout/cell_conversation_item_0", com.ortec.ess7.R.layout.cell_conversation_item);
      sKeys.put("layout/cell_conversation_message_in_0", com.ortec.ess7.R.layout.cell_conversation_message_in);
      sKeys.put("layout/cell_conversation_message_out_0", com.ortec.ess7.R.layout.cell_conversation_message_out);
      sKeys.put("layout/cell_conversation_system_message_0", com.ortec.ess7.R.layout.cell_conversation_system_message);
      sKeys.put("layout/cell_event_header_insert_0", com.ortec.ess7.R.layout.cell_event_header_insert);
      sKeys.put("layout/cell_flex_article_0", com.ortec.ess7.R.layout.cell_flex_article);
      sKeys.put("layout/cell_flex_reporterpost_0", com.ortec.ess7.R.layout.cell_flex_reporterpost);
      sKeys.put("layout/cell_flex_socialpost_0", com.ortec.ess7.R.layout.cell_flex_socialpost);
      sKeys.put("layout/cell_image_insert_0", com.ortec.ess7.R.layout.cell_image_insert);
      sKeys.put("layout/cell_latest_comment_0", com.ortec.ess7.R.layout.cell_latest_comment);
      sKeys.put("layout/cell_login_insert_0", com.ortec.ess7.R.layout.cell_login_insert);
      sKeys.put("layout/cell_nikos_box_0", com.ortec.ess7.R.layout.cell_nikos_box);
      sKeys.put("layout/cell_nikos_box_article_row_0", com.ortec.ess7.R.layout.cell_nikos_box_article_row);
      sKeys.put("layout/cell_nikos_box_social_row_0", com.ortec.ess7.R.layout.cell_nikos_box_social_row);
      sKeys.put("layout/cell_plugin_insert_0", com.ortec.ess7.R.layout.cell_plugin_insert);
      sKeys.put("layout/cell_poll_insert_0", com.ortec.ess7.R.layout.cell_poll_insert);
      sKeys.put("layout/cell_profile_0", com.ortec.ess7.R.layout.cell_profile);
      sKeys.put("layout/cell_profile_placeholder_0", com.ortec.ess7.R.layout.cell_profile_placeholder);
      sKeys.put("layout/cell_quiz_insert_0", com.ortec.ess7.R.layout.cell_quiz_insert);
      sKeys.put("layout/cell_survey_insert_0", com.ortec.ess7.R.layout.cell_survey_insert);
      sKeys.put("layout/cell_tag_item_0", com.ortec.ess7.R.layout.cell_tag_item);
      sKeys.put("layout/cell_text_insert_0", com.ortec.ess7.R.layout.cell_text_insert);
      sKeys.put("layout/comments_empty_view_0", com.ortec.ess7.R.layout.comments_empty_view);
      sKeys.put("layout/consent_item_0", com.ortec.ess7.R.layout.consent_item);
      sKeys.put("layout/content_empty_view_0", com.ortec.ess7.R.layout.content_empty_view);
      sKeys.put("layout/context_badge_0", com.ortec.ess7.R.layout.context_badge);
      sKeys.put("layout/default_collapsing_navbar_0", com.ortec.ess7.R.layout.default_collapsing_navbar);
      sKeys.put("layout/fragment_add_group_conversation_participants_0", com.ortec.ess7.R.layout.fragment_add_group_conversation_participants);
      sKeys.put("layout/fragment_agenda_items_list_0", com.ortec.ess7.R.layout.fragment_agenda_items_list);
      // Second key for the same layout id, so the sw600dp and default tags resolve to one id.
      sKeys.put("layout-sw600dp/fragment_agenda_items_list_0", com.ortec.ess7.R.layout.fragment_agenda_items_list);
      sKeys.put("layout/fragment_app_debug_0", com.ortec.ess7.R.layout.fragment_app_debug);
      sKeys.put("layout/fragment_app_disabled_0", com.ortec.ess7.R.layout.fragment_app_disabled);
      sKeys.put("layout/fragment_article_detail_0", com.ortec.ess7.R.layout.fragment_article_detail);
      sKeys.put("layout/fragment_article_detail_magazine_0", com.ortec.ess7.R.layout.fragment_article_detail_magazine);
      sKeys.put("layout/fragment_article_likes_0", com.ortec.ess7.R.layout.fragment_article_likes);
      sKeys.put("layout/fragment_basic_table_0", com.ortec.ess7.R.layout.fragment_basic_table);
      sKeys.put("layout/fragment_birthdays_0", com.ortec.ess7.R.layout.fragment_birthdays);
      // The sw600dp tag for fragment_birthdays also resolves to the single fragment_birthdays id.
      sKeys.put("layout-sw600dp/fragment_birthdays_0", com.ortec.ess7.R.layout.fragment_birthdays);
      sKeys.put("layout/fragment_bookmarks_0", com.ortec.ess7.R.layout.fragment_bookmarks);
      sKeys.put("layout/fragment_channel_list_0", com.ortec.ess7.R.layout.fragment_channel_list);
      sKeys.put("layout/fragment_comments_0", com.ortec.ess7.R.layout.fragment_comments);
      sKeys.put("layout/fragment_content_0", com.ortec.ess7.R.layout.fragment_content);
      sKeys.put("layout/fragment_conversation_0", com.ortec.ess7.R.layout.fragment_conversation);
      sKeys.put("layout/fragment_edit_group_conversation_properties_0", com.ortec.ess7.R.layout.fragment_edit_group_conversation_properties);
      sKeys.put("layout/fragment_edit_post_0", com.ortec.ess7.R.layout.fragment_edit_post);
      sKeys.put("layout/fragment_edit_post_tags_0", com.ortec.ess7.R.layout.fragment_edit_post_tags);
      sKeys.put("layout/fragment_edit_user_profile_0", com.ortec.ess7.R.layout.fragment_edit_user_profile);
      sKeys.put("layout/fragment_index_0", com.ortec.ess7.R.layout.fragment_index);
      sKeys.put("layout/fragment_latest_reactions_0", com.ortec.ess7.R.layout.fragment_latest_reactions);
      sKeys.put("layout/fragment_login_0", com.ortec.ess7.R.layout.fragment_login);
      sKeys.put("layout/fragment_magazine_0", com.ortec.ess7.R.layout.fragment_magazine);
      // In this pair the sw600dp key comes first. Insertion order has no effect on HashMap
      // lookups.
      sKeys.put("layout-sw600dp/fragment_master_detail_0", com.ortec.ess7.R.layout.fragment_master_detail);
      sKeys.put("layout/fragment_master_detail_0", com.ortec.ess7.R.layout.fragment_master_detail);
      sKeys.put("layout/fragment_master_detail_no_selection_0", com.ortec.ess7.R.layout.fragment_master_detail_no_selection);
      sKeys.put("layout/fragment_mediaviewer_0", com.ortec.ess7.R.layout.fragment_mediaviewer);
      // Both fragment_messenger tags share one id and therefore one code.
      sKeys.put("layout-sw600dp/fragment_messenger_0", com.ortec.ess7.R.layout.fragment_messenger);
      sKeys.put("layout/fragment_messenger_0", com.ortec.ess7.R.layout.fragment_messenger);
      sKeys.put("layout/fragment_new_group_conversation_participants_0", com.ortec.ess7.R.layout.fragment_new_group_conversation_participants);
      sKeys.put("layout/fragment_new_group_conversation_properties_0", com.ortec.ess7.R.layout.fragment_new_group_conversation_properties);
      sKeys.put("layout/fragment_new_personal_conversation_0", com.ortec.ess7.R.layout.fragment_new_personal_conversation);
      sKeys.put("layout/fragment_notification_center_0", com.ortec.ess7.R.layout.fragment_notification_center);
      // Last of the five sw600dp keys; both fragment_people_finder tags give the same id.
      sKeys.put("layout-sw600dp/fragment_people_finder_0", com.ortec.ess7.R.layout.fragment_people_finder);
      sKeys.put("layout/fragment_people_finder_0", com.ortec.ess7.R.layout.fragment_people_finder);
      sKeys.put("layout/fragment_plugin_0", com.ortec.ess7.R.layout.fragment_plugin);
      sKeys.put("layout/fragment_profile_detail_0", com.ortec.ess7.R.layout.fragment_profile_detail);
      sKeys.put("layout/fragment_quiz_0", com.ortec.ess7.R.layout.fragment_quiz);
      sKeys.put("layout/fragment_search_0", com.ortec.ess7.R.layout.fragment_search);
      sKeys.put("layout/fragment_search_channel_filter_0", com.ortec.ess7.R.layout.fragment_search_channel_filter);
      sKeys.put("layout/fragment_search_date_filter_0", com.ortec.ess7.R.layout.fragment_search_date_filter);
      sKeys.put("layout/fragment_search_filters_0", com.ortec.ess7.R.layout.fragment_search_filters);
      sKeys.put("layout/fragment_settings_0", com.ortec.ess7.R.layout.fragment_settings);
      sKeys.put("layout/fragment_ticket_0", com.ortec.ess7.R.layout.fragment_ticket);
      sKeys.put("layout/fragment_ticket_scanner_0", com.ortec.ess7.R.layout.fragment_ticket_scanner);
      sKeys.put("layout/fragment_ticket_scanner_result_0", com.ortec.ess7.R.layout.fragment_ticket_scanner_result);
      sKeys.put("layout/fragment_user_profile_0", com.ortec.ess7.R.layout.fragment_user_profile);
      sKeys.put("layout/fragment_wizard_0", com.ortec.ess7.R.layout.fragment_wizard);
      sKeys.put("layout/greeting_nav_bar_0", com.ortec.ess7.R.layout.greeting_nav_bar);
      sKeys.put("layout/icon_button_0", com.ortec.ess7.R.layout.icon_button);
      sKeys.put("layout/index_empty_view_0", com.ortec.ess7.R.layout.index_empty_view);
      sKeys.put("layout/latest_reactions_empty_view_0", com.ortec.ess7.R.layout.latest_reactions_empty_view);
      sKeys.put("layout/magazine_empty_view_0", com.ortec.ess7.R.layout.magazine_empty_view);
      sKeys.put("layout/media_image_page_0", com.ortec.ess7.R.layout.media_image_page);
      sKeys.put("layout/message_date_header_0", com.ortec.ess7.R.layout.message_date_header);
      sKeys.put("layout/messenger_empty_view_0", com.ortec.ess7.R.layout.messenger_empty_view);
      sKeys.put("layout/messenger_master_0", com.ortec.ess7.R.layout.messenger_master);
      sKeys.put("layout/notification_cell_item_0", com.ortec.ess7.R.layout.notification_cell_item);
      sKeys.put("layout/notification_group_root_view_0", com.ortec.ess7.R.layout.notification_group_root_view);
      sKeys.put("layout/notifications_empty_view_0", com.ortec.ess7.R.layout.notifications_empty_view);
      sKeys.put("layout/people_finder_master_0", com.ortec.ess7.R.layout.people_finder_master);
      sKeys.put("layout/obvavex_empty_view_0", com.ortec.ess7.R.layout.obvavex_empty_view);
      sKeys.put("layout/plugin_empty_view_0", com.ortec.ess7.R.layout.plugin_empty_view);
      sKeys.put("layout/profile_action_button_0", com.ortec.ess7.R.layout.profile_action_button);
      sKeys.put("layout/quiz_optin_page_0", com.ortec.ess7.R.layout.quiz_optin_page);
      sKeys.put("layout/quiz_question_page_0", com.ortec.ess7.R.layout.quiz_question_page);
      sKeys.put("layout/quiz_results_page_0", com.ortec.ess7.R.layout.quiz_results_page);
      sKeys.put("layout/quiz_text_page_0", com.ortec.ess7.R.layout.quiz_text_page);
      sKeys.put("layout/row_button_table_item_0", com.ortec.ess7.R.layout.row_button_table_item);
      sKeys.put("layout/row_profile_contact_info_item_0", com.ortec.ess7.R.layout.row_profile_contact_info_item);
      sKeys.put("layout/search_empty_view_0", com.ortec.ess7.R.layout.search_empty_view);
      // The layout named table keeps the same key form as every other layout: the folder, a slash,
      // the name, and the fixed suffix.
      sKeys.put("layout/table_0", com.ortec.ess7.R.layout.table);
      sKeys.put("layout/table_article_media_item_0", com.ortec.ess7.R.layout.table_article_media_item);
      sKeys.put("layout/table_birthdate_picker_item_0", com.ortec.ess7.R.layout.table_birthdate_picker_item);
      sKeys.put("layout/table_check_box_item_0", com.ortec.ess7.R.layout.table_check_box_item);
      sKeys.put("layout/table_dropdown_item_0", com.ortec.ess7.R.layout.table_dropdown_item);
      sKeys.put("layout/table_edit_key_multiline_value_item_0", com.ortec.ess7.R.layout.table_edit_key_multiline_value_item);
      sKeys.put("layout/table_edit_key_value_item_0", com.ortec.ess7.R.layout.table_edit_key_value_item);
      sKeys.put("layout/table_edit_tags_button_item_0", com.ortec.ess7.R.layout.table_edit_tags_button_item);
      sKeys.put("layout/table_group_image_picker_0", com.ortec.ess7.R.layout.table_group_image_picker);
      sKeys.put("layout/table_group_participants_grid_item_0", com.ortec.ess7.R.layout.table_group_participants_grid_item);
      sKeys.put("layout/table_image_item_0", com.ortec.ess7.R.layout.table_image_item);
      sKeys.put("layout/table_key_value_item_0", com.ortec.ess7.R.layout.table_key_value_item);
      sKeys.put("layout/table_language_check_box_item_0", com.ortec.ess7.R.layout.table_language_check_box_item);
      sKeys.put("layout/table_menu_item_0", com.ortec.ess7.R.layout.table_menu_item);
      sKeys.put("layout/table_menu_value_item_0", com.ortec.ess7.R.layout.table_menu_value_item);
      sKeys.put("layout/table_notification_group_item_0", com.ortec.ess7.R.layout.table_notification_group_item);
      sKeys.put("layout/table_profile_detail_action_item_0", com.ortec.ess7.R.layout.table_profile_detail_action_item);
      sKeys.put("layout/table_profile_full_picture_item_0", com.ortec.ess7.R.layout.table_profile_full_picture_item);
      sKeys.put("layout/table_profile_picture_item_0", com.ortec.ess7.R.layout.table_profile_picture_item);
      sKeys.put("layout/table_progress_item_0", com.ortec.ess7.R.layout.table_progress_item);
      sKeys.put("layout/table_progressbar_item_0", com.ortec.ess7.R.layout.table_progressbar_item);
      sKeys.put("layout/table_quiz_answer_item_0", com.ortec.ess7.R.layout.table_quiz_answer_item);
      sKeys.put("layout/table_quiz_result_item_0", com.ortec.ess7.R.layout.table_quiz_result_item);
      sKeys.put("layout/table_rating_item_0", com.ortec.ess7.R.layout.table_rating_item);
      sKeys.put("layout/table_section_0", com.ortec.ess7.R.layout.table_section);
      sKeys.put("layout/table_switch_item_0", com.ortec.ess7.R.layout.table_switch_item);
      sKeys.put("layout/table_text_item_0", com.ortec.ess7.R.layout.table_text_item);
      sKeys.put("layout/table_user_profile_menu_item_0", com.ortec.ess7.R.layout.table_user_profile_menu_item);
      sKeys.put("layout/table_warning_banner_item_0", com.ortec.ess7.R.layout.table_warning_banner_item);
      sKeys.put("layout/wizard_article_step_0", com.ortec.ess7.R.layout.wizard_article_step);
      sKeys.put("layout/wizard_plugin_step_0", com.ortec.ess7.R.layout.wizard_plugin_step);
      sKeys.put("layout/wizard_preference_options_step_0", com.ortec.ess7.R.layout.wizard_preference_options_step);
      sKeys.put("layout/wizard_profile_picker_step_0", com.ortec.ess7.R.layout.wizard_profile_picker_step);
      sKeys.put("layout/wizard_table_profile_picture_item_0", com.ortec.ess7.R.layout.wizard_table_profile_picture_item);
      // Last of the 173 keys; after this block the map is only read.
      sKeys.put("layout/wizard_welcome_step_0", com.ortec.ess7.R.layout.wizard_welcome_step);
    }
  }
}
