/*
 * Supplies InstitutionalFragment with its content: the event description, delivered asynchronously
 * to the attached view, and the schedule rows, returned directly as new lists. All shown text is
 * fixed in the code. loadSchedule gives the collapsed list of four day headers. getDayDetails
 * gives the same headers with one day marked open and that day's hour rows placed right after it,
 * so the fragment can swap between the two kinds of list on each tap.
 */
package com.selnozo.ui.institutional;

import com.selnozo.core.data.cache.SelnozoRepository;
import com.selnozo.core.data.model.Institutional;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;
import com.selnozo.ui.institutional.adapter.InstitutionalScheduleAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InstitutionalPresenter extends AppPresenter<IInstitutionalView> {

  private final SelnozoRepository mSelnozoRepository;

  public InstitutionalPresenter (SelnozoRepository selnozoRepository) {
    mSelnozoRepository = selnozoRepository;
  }

  /**
   * Wraps one prebuilt Institutional in an observable and delivers it on the main thread. Nothing
   * is returned; the outcome reaches the view only through fillInstitutional or the error
   * resolver.
   */
  public void loadInstitutional() {
    // Observable.just takes an already built value, so the object is created on the calling
    // thread, and subscribeOn only moves the emission to the io scheduler. The observer returned
    // by subscribeWith is added to the inherited disposables collection. The second constructor
    // argument is the long descriptive text.
    disposables.add(Observable.just(new Institutional(
        "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcRcIF3Taax5ILXmeXkJg_ATVt5nAmE-INPO1VvP9YjWZFJj3qijN_vL0nE",
        "O SNPTEE, maior e mais importante evento do setor elétrico brasileiro, é promovido pelo Comitê Nacional Brasileiro " +
            "de Produção e Transmissão de Energia Elétrica (CIGRÉ-Brasil) e, nesta edição, está sendo coordenado pela Companhia " +
            "Paranaense de Energia (COPEL).\n" +
            "\n" +
            "Disseminação de conhecimento técnico e científico, inovação, networking, os melhores profissionais, as maiores " +
            "empresas – tudo junto em uma das cidades mais belas e desenvolvidas do país.\n" +
            "\n" +
            "O XXIV Seminário Nacional de Produção e Transmissão de Energia Elétrica acontece de 22 a 25 de outubro de 2017, em Curitiba, no Paraná."))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<Institutional>() {
          @Override public void onNext(Institutional value) {
            // The isViewAttached check skips delivery once the view has gone, so a late emission
            // does not touch a screen that no longer exists.
            if (isViewAttached()) getView().fillInstitutional(value);
          }

          @Override public void onError(Throwable e) {
            // Errors are passed together with the view to the shared resolver, again only while a
            // view is attached; when none is, the error is dropped.
            if (isViewAttached()) IErrorHandlerHelper.defaultErrorResolver(getView(), e);
          }

          // A single value is emitted, so completion needs no action; the description was already
          // handed over in onNext.
          @Override public void onComplete() {

          }
        }));
  }

  /**
   * Builds the collapsed schedule: four DAY_ITEM headers numbered 1 to 4, none open and with no
   * hour rows. A new list is made on every call, so the adapter can take it through setNewData
   * without sharing rows with an earlier list.
   */
  public List<InstitutionalScheduleAdapter.ScheduleMultipleItem> loadSchedule() {
    List<InstitutionalScheduleAdapter.ScheduleMultipleItem> itens = new ArrayList<>();
    // The second argument is the day number. The last is true only on the expanded day's header.
    itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 1, "22/10", "Domingo", false));
    itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 2, "23/10", "Segunda-Feira", false));
    itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 3, "24/10", "Terça-Feira", false));
    itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 4, "25/10", "Quarta-Feira", false));
    // List order is display order; the fragment shows index 0 at the top.
    return itens;
  }

  /**
   * Builds the expanded schedule for a day from 1 to 4: all four headers in order, the chosen one
   * marked open, and that day's HOUR_ITEM rows inserted directly after it, each carrying the same
   * day number. The fragment passes the tapped row's getParentId here, so those numbers must match
   * the header numbers. Any other value matches no case, and the empty list is returned, which
   * leaves the adapter with no rows.
   */
  public List<InstitutionalScheduleAdapter.ScheduleMultipleItem> getDayDetails(int day) {
    List<InstitutionalScheduleAdapter.ScheduleMultipleItem> itens = new ArrayList<>();
    // Each case writes its full list by hand, so a header label changed in loadSchedule must also
    // be changed in all four cases to keep the headers identical when the list is toggled.
    switch (day){
      // Day 1: the open header, four hour rows, then closed headers 2 to 4, eight rows in all.
      case 1:
          // Only this header has the last argument true, which is what the fragment's isOpen check
          // sees on the next tap, collapsing the list back to loadSchedule.
          itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 1, "22/10", "Domingo", true));
          itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 1, "14h00 às 19h00", "Recepção e Credenciamento", false));
          itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 1, "15h00 às 19h00", "‘Soft opening’ da ExpoSNPTEE", false));
          itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 1, "19h00 às 20h30", "Solenidade de Abertura do XXIV SNPTEE", false));
          itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 1, "20h30 às 22h00", "Abertura oficial da Expo SNPTEE e Coquetel de Confraternização", false));
          // The later headers keep false, so tapping one of them expands that day instead of
          // collapsing the list.
          itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 2, "23/10", "Segunda-Feira", false));
          itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 3, "24/10", "Terça-Feira", false));
          itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 4, "25/10", "Quarta-Feira", false));
        break;
      // Day 2: closed header 1, open header 2, nine hour rows, then closed headers 3 and 4,
      // thirteen rows.
      case 2:
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 1, "22/10", "Domingo", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 2, "23/10", "Segunda-Feira", true));
        // Hour rows always have the open flag false, and their second argument is the day they
        // belong to, here 2.
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 2, "8h00", "Recepção e Credenciamento", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 2, "8h20 às 10h00", "Sessão Plenária: painel de debate  – “Aprimoramento do marco legal do setor elétrico brasileiro”", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 2, "10h00 às 10h30 ", "Coffee break na Expo SNPTEE oferecido pela Voith", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 2, "10h30 às 12h10 ", "Sessões técnicas dos 16 Grupos de Estudo", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 2, "12h10 às 13h50", "Almoço oferecido pela Voith nos restaurantes Araucária e Iguaçu", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 2, "13h50 às 15h30", "Sessões técnicas dos 16 Grupos de Estudo", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 2, "15h30 às 16h00", "Coffee break na Expo SNPTEE oferecido pela Voith", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 2, "16h00 às 17h40", "Sessões técnicas dos 16 Grupos de Estudo", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 2, "18h00 às 19h00", " Palestras Técnicas", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 3, "24/10", "Terça-Feira", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 4, "25/10", "Quarta-Feira", false));
        break;
      // Day 3: closed headers 1 and 2, open header 3, eight hour rows, then closed header 4,
      // twelve rows.
      case 3:
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 1, "22/10", "Domingo", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 2, "23/10", "Segunda-Feira", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 3, "24/10", "Terça-Feira", true));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 3, "8h20 às 10h00", "Sessões técnicas dos 16 Grupos de Estudo", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 3, "10h00 às 10h30", "Coffee break na Expo SNPTEE oferecido pela Voith", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 3, "10h30 às 12h10", "Sessões técnicas dos 16 Grupos de Estudo", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 3, "12h10 às 13h50", "Almoço oferecido pela Voith nos restaurantes Araucária e Iguaçu", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 3, "13h50 às 15h30", "Sessões técnicas dos 16 Grupos de Estudo", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 3, "15h30 às 16h00", "Coffee break na Expo SNPTEE oferecido pela Voith", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 3, "16h00 às 17h40", "Sessões técnicas dos 16 Grupos de Estudo", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 3, "18h00 às 19h00", " Palestras Técnicas", false));
        // The only header after day 3's rows; tapping it replaces this list with the expansion of
        // day 4.
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 4, "25/10", "Quarta-Feira", false));
        break;
      // Day 4: closed headers 1 to 3, open header 4, then nine hour rows; as the last day, nothing
      // follows them, for thirteen rows in all.
      case 4:
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 1, "22/10", "Domingo", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 2, "23/10", "Segunda-Feira", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 3, "24/10", "Terça-Feira", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.DAY_ITEM, 4, "25/10", "Quarta-Feira", true));
        // Trace: in the collapsed list the header for day 4 sits at position 3. Tapping it calls
        // getDayDetails(4), the header stays at position 3, and these hour rows fill positions 4
        // to 12.
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 4, "8h20 às 10h00", "Sessões técnicas dos 16 Grupos de Estudo", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 4, "10h00 às 10h30", "Coffee break na Expo SNPTEE oferecido pela Voith", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 4, "10h30 às 12h10", "Sessões técnicas dos 16 Grupos de Estudo", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 4, "12h10 às 13h50", "Almoço oferecido pela Voith nos restaurantes Araucária e Iguaçu", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 4, "", "I Fórum de Mulheres do Cigré", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 4, "13h50 às 15h30", "Painéis técnicos dos 16 Grupos de Estudo", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 4, "15h30 às 16h00", "Coffee break na Expo SNPTEE oferecido pela Voith", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 4, "16h00 às 17h40", "Sessão de encerramento e premiação", false));
        itens.add(new InstitutionalScheduleAdapter.ScheduleMultipleItem(InstitutionalScheduleAdapter.ScheduleMultipleItem.HOUR_ITEM, 4, "20h30", "Jantar de confraternização e show da banda Big Time Orchestra", false));
        break;
    }
    // A fresh list on every call, just as loadSchedule returns.
    return itens;
  }
}
